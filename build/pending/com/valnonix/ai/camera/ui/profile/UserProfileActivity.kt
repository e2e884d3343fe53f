// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/profile/UserProfileActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.profile

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class UserProfileActivity : AppCompatActivity() {
    object Navigator {
        fun start(activity: FragmentActivity?, bizId: Int, tab: Int) {
            activity?.startActivity(Intent(activity, UserProfileActivity::class.java).putExtra("biz_id", bizId).putExtra("tab", tab))
        }
    }
}
