// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/setting/MineVipActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.setting

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class MineVipActivity : AppCompatActivity() {
    object MineVipLauncher {
        fun launch(context: FragmentActivity?) {
            context?.startActivity(Intent(context, MineVipActivity::class.java))
        }
    }
}
