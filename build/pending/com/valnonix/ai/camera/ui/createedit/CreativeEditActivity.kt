// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/createedit/CreativeEditActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.createedit

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.data.TemplateModel

class CreativeEditActivity : AppCompatActivity() {
    object Launcher {
        fun start(context: Context?, templateModel: TemplateModel?) {
            context?.startActivity(Intent(context, CreativeEditActivity::class.java).putExtra("param:template_model", templateModel))
        }
    }
}
