// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/coin/WithdrawActivity.kt is not in the build yet (it waits for HeadBar).
package com.valnonix.ai.camera.ui.coin

import androidx.appcompat.app.AppCompatActivity

class WithdrawActivity : AppCompatActivity()
