// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/digitalselect/DigitalSelectResultActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.digitalselect

import androidx.appcompat.app.AppCompatActivity

class DigitalSelectResultActivity : AppCompatActivity()
