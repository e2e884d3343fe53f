// Build placeholder: src/main/java/com/valnonix/ai/camera/ui/community/publish/PublishEditActivity.kt is not in the build yet.
package com.valnonix.ai.camera.ui.community.publish

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.base.BaseActivity

class PublishEditActivity : AppCompatActivity() {
    object Navigator {
        fun start(context: BaseActivity?, imageTaskId: String, thirdId: String,
                  templateName: String, templateUrls: ArrayList<String>, launcher: ActivityResultLauncher<Intent>) {
            if (context == null) return
            launcher.launch(Intent(context, PublishEditActivity::class.java)
                .putExtra("publish_type", 0).putExtra("image_task_id", imageTaskId).putExtra("third_id", thirdId)
                .putExtra("template_name", templateName).putStringArrayListExtra("template_urls", templateUrls))
        }
    }
}
