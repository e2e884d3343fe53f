// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/home/MainActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.home

import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity()
