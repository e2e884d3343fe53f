// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/wallet/WelfareWalletActivity.kt is not in the build yet (no file of the first commit declares it).
package com.valnonix.ai.camera.ui.wallet

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class WelfareWalletActivity : AppCompatActivity() {
    object Navigator {
        fun start(context: FragmentActivity) {
            context.startActivity(Intent(context, WelfareWalletActivity::class.java))
        }
    }
}
