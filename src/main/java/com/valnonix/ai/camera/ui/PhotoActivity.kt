/*
 * Opens a full-screen image viewer with a shared-element transition. open tags the tapped view and
 * starts this activity with the URL as an extra. onCreate gives its ImageView the same transition
 * name, so the system animates between the two views.
 */
package com.valnonix.ai.camera.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide

/** Shows the image its caller hands it full screen, growing out of the tapped view; a tap closes it. */
class PhotoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this).apply {
            setBackgroundColor(Color.BLACK)
            scaleType = ImageView.ScaleType.FIT_CENTER
            // This name must equal the one open puts on the tapped view; finishAfterTransition
            // then plays the transition back into that view.
            transitionName = TRANSITION
            setOnClickListener { finishAfterTransition() }
        }
        setContentView(image)
        Glide.with(this).load(intent.getStringExtra(EXTRA_URL)).into(image)
    }

    companion object {
        const val EXTRA_URL = "param:url"
        private const val TRANSITION = "photo"

        fun open(activity: FragmentActivity, view: View, url: String) {
            // Overwrites any transition name the caller's view already had.
            view.transitionName = TRANSITION
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, TRANSITION)
            activity.startActivity(Intent(activity, PhotoActivity::class.java).putExtra(EXTRA_URL, url), options.toBundle())
        }
    }
}
