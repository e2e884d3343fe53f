// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/diamond/purchase/PurchaseDiamondActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.diamond.purchase

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class PurchaseDiamondActivity : AppCompatActivity() {
    companion object {
        fun launch(context: FragmentActivity?) {
            context?.startActivity(Intent(context, PurchaseDiamondActivity::class.java))
        }
    }
}
