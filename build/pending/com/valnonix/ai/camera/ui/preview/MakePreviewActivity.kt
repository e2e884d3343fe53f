// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/preview/MakePreviewActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.preview

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

class MakePreviewActivity : AppCompatActivity() {
    companion object Launcher {
        fun startWithTemplateId(context: FragmentActivity?, source: String, templateId: Long) {
            if (context == null) return
            val intent = Intent(context, MakePreviewActivity::class.java)
            intent.putExtra("param_template_id", templateId)
            intent.putExtra("param_page_source", source)
            context.startActivity(intent)
        }
    }
}
