// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/calmevex/FenroDorHeadSelectActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.calmevex

import androidx.appcompat.app.AppCompatActivity

class FenroDorHeadSelectActivity : AppCompatActivity()
