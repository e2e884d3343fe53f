// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/creative/CreativeCenterActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.creative

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class CreativeCenterActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CreativeCenterActivity::class.java))
        }

        fun launch(context: FragmentActivity?) {
            context?.startActivity(Intent(context, CreativeCenterActivity::class.java))
        }
    }
}
