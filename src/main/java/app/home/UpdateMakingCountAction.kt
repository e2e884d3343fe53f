package app.home

import config.AppConfig
import app.ext.postToParent
import app.ext.show
import app.ext.visibleOrGone
import app.util.ResUtils
import com.xmhl.photoart.baibian.R

/**
 * HomeFragment making count update action
 */
class UpdateMakingCountAction(
    private val fragment: HomeFragment
) : (Int) -> Unit {

    override fun invoke(count: Int) {
        // Zero or negative counts hide the hourglass group and the count label.
        val hasCount = count > 0

        fragment.mBinding.apply {
            groupHourglass.visibleOrGone(hasCount)
            tvMakingCount.visibleOrGone(hasCount)

            if (hasCount) {
                // Clearing the flag below shows these tips once; later positive counts skip this
                // block.
                if (AppConfig.taskTipsPending) {
                    taskTips.root.show()
                    taskTips.root.setOnClickListener(TaskTipsClickListener(taskTips.root, fragment))
                    postToParent(ResUtils.getDimensionPixelSize(R.dimen.dp_5), taskTips.ivClose)
                    taskTips.ivClose.setOnClickListener(TaskTipsCloseClickListener(taskTips.ivClose, fragment))

                    AppConfig.taskTipsPending = false
                }
            } else {
                fragment.showTaskTips()
            }

            // The text is set even when hidden, so the label is current when it reappears.
            tvMakingCount.text = count.toString()
        }
    }
}
