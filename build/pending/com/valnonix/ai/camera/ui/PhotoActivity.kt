// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/PhotoActivity.kt is not in the build yet (no file of the first commit declares it).
package com.valnonix.ai.camera.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class PhotoActivity : AppCompatActivity() {
    companion object {
        fun open(activity: FragmentActivity, view: View, url: String) {
            activity.startActivity(Intent(activity, PhotoActivity::class.java).putExtra("url", url))
        }
    }
}
