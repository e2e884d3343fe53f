/*
 * Opens PublishEditActivity to publish from a post's template after closing the fragment's popup
 * menu. The post's id, description, name and image urls go into the intent extras, with publish
 * type 1.
 */
package community

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.valnonix.ai.camera.ui.community.publish.PublishEditActivity
import app.util.DebugFlags
import timber.log.Timber

class StartTemplatePublishAction(
    private val fragment: CommunityListFragment,
    private val context: FragmentActivity?,
    private val post: CommunityItemUiState,
) : () -> Unit {
    override fun invoke() {
        val popupMenu = fragment.popupMenu
        if (popupMenu != null && popupMenu.window.isShowing) {
            popupMenu.window.dismiss()
        }
        // The post's community id is sent as the template id and must parse as a Long.
        val templateId = post.communityId.toLong()
        val desc = post.desc
        val templateName = post.templateName
        val templateUrls = post.imgUrls
        // Without an activity nothing starts, and the failure is logged only when DebugFlags is
        // enabled.
        if (context == null) {
            if (DebugFlags.isEnabled()) {
                Timber.d("[REFACE_TAG] start activity failed, context is null")
            }
        } else {
            val intent = Intent(context, PublishEditActivity::class.java)
            intent.putExtra("publish_type", 1)
            intent.putExtra("template_id", templateId)
            intent.putExtra("template_desc", desc)
            intent.putExtra("template_name", templateName)
            // The urls are copied into an ArrayList because this extra takes that type.
            intent.putStringArrayListExtra("template_image_urls", ArrayList(templateUrls))
            context.startActivity(intent)
        }
    }
}
