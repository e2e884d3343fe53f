// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/digitalmake/making/FenroDorMakingActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.digitalmake.making

import androidx.appcompat.app.AppCompatActivity

class FenroDorMakingActivity : AppCompatActivity()
