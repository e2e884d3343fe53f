// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/ixralor/IxraLorManagerActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.ixralor

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class IxraLorManagerActivity : AppCompatActivity() {
    object Navigator {
        fun start(context: FragmentActivity) {
            context.startActivity(Intent(context, IxraLorManagerActivity::class.java))
        }
    }
}
