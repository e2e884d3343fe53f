// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/notification/NotificationActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.notification

import androidx.appcompat.app.AppCompatActivity

class NotificationActivity : AppCompatActivity()
