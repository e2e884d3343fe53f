// Build placeholder: src/main/java/app/share/ShareDetailFragment.kt is not in the build yet.
package app.share

import android.os.Bundle
import androidx.fragment.app.DialogFragment

class ShareDetailFragment : DialogFragment() {
    companion object {
        fun newInstance(source: String) = ShareDetailFragment().apply {
            arguments = Bundle().apply { putString("source", source) }
        }
    }
}
