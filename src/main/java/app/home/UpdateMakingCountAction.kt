/*
 * Applies a making count to HomeFragment's badge. A positive count shows the hourglass and the
 * count text. While AppConfig.SHOW_TASK_TIPS is set, it also shows the task tips panel with its
 * click handlers. A count of zero or below hides all of these through hideTaskTips.
 */
package app.home

import app.core.AppConfig
import app.common.AppContextHolder.Companion.postToParent
import app.common.show
import app.common.visibleOrGone
import app.res.DimenResolver
import com.xmhl.photoart.baibian.R

/**
 * HomeFragment making count update action
 */
class UpdateMakingCountAction(
    private val fragment: HomeFragment
) : (Int) -> Unit {

    override fun invoke(count: Int) {
        val hasCount = count > 0

        fragment.mBinding.apply {
            hourglassGroup.visibleOrGone(hasCount)
            makingCountText.visibleOrGone(hasCount)

            if (hasCount) {
                if (AppConfig.SHOW_TASK_TIPS) {
                    taskTips.root.show()
                    taskTips.root.setOnClickListener(LayoutClickListener(taskTips.root, fragment))
                    postToParent(DimenResolver.getDimensionPixelSize(R.dimen.dp_5), taskTips.ivClose)
                    taskTips.ivClose.setOnClickListener(ImageClickListener(taskTips.ivClose, fragment))

                    // Clearing this shared flag means the tips show once, and later positive
                    // counts skip them.
                    AppConfig.SHOW_TASK_TIPS = false
                }
            } else {
                fragment.hideTaskTips()
            }

            // The text is set even while hidden, so a count of 0 writes "0".
            makingCountText.text = count.toString()
        }
    }
}
