// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/wallet/WelfareWalletActivity.kt is not in the build yet (the screen is absent from the tree: J24).
package com.valnonix.ai.camera.ui.wallet

import androidx.appcompat.app.AppCompatActivity

class WelfareWalletActivity : AppCompatActivity()
