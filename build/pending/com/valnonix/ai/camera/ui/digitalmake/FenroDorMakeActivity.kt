// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/digitalmake/FenroDorMakeActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.digitalmake

import androidx.appcompat.app.AppCompatActivity

class FenroDorMakeActivity : AppCompatActivity()
