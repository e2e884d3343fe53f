// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/contact/ContactCenterActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.contact

import androidx.appcompat.app.AppCompatActivity

class ContactCenterActivity : AppCompatActivity()
