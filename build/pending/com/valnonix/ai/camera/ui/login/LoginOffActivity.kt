// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/login/LoginOffActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.login

import androidx.appcompat.app.AppCompatActivity

class LoginOffActivity : AppCompatActivity()
