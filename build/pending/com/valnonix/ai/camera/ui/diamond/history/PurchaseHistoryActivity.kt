// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/diamond/history/PurchaseHistoryActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.diamond.history

import androidx.appcompat.app.AppCompatActivity

class PurchaseHistoryActivity : AppCompatActivity()
