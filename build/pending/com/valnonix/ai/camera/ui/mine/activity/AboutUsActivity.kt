// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/mine/activity/AboutUsActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.mine.activity

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class AboutUsActivity : AppCompatActivity() {
    companion object {
        fun start(activity: FragmentActivity?) {
            activity?.startActivity(Intent(activity, AboutUsActivity::class.java))
        }
    }
}
