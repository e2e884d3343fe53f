// Build placeholder: src/main/java/app/share/ShareFragment.kt is not in the build yet.
package app.share

import android.os.Bundle
import androidx.fragment.app.DialogFragment

class ShareFragment : DialogFragment() {
    companion object {
        fun newInstance(shareType: Int, imageUrl: String, communityId: String? = null, templateId: String? = null, thirdId: String? = null) =
            ShareFragment().apply {
                arguments = Bundle().apply {
                    putInt("share_type", shareType)
                    putString("share_image_url", imageUrl)
                    putString("community_id", communityId)
                    putString("template_id", templateId)
                    putString("third_id", thirdId)
                }
            }
    }
}
