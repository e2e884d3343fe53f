/*
 * A function object behind a community post's delete entry. Each invoke builds a new dialog tied
 * to one post and the list fragment that shows it.
 */
package community

import app.dialog.ConfirmDialog
import com.xmhl.photoart.baibian.R
import util.ToastUtils

/** The menu's delete: asks first, then ConfirmDeleteAction deletes the post. */
class DeleteClickCallback(
    private val post: CommunityItemUiState,
    private val fragment: CommunityListFragment,
) : () -> Unit {
    override fun invoke() {
        // Shown on the fragment's child manager, so the dialog belongs to the list fragment, not
        // to its activity.
        ConfirmDialog.newInstance(ToastUtils.getString(R.string.community_delete_confirm)).apply {
            onConfirm = ConfirmDeleteAction(fragment, post)
        }.show(fragment.childFragmentManager, "community_delete")
    }
}
