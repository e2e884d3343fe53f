/*
 * Observer that takes a count and shows the hourglass group and count text only while it is above
 * zero. The first positive count while SHOW_TASK_TIPS is set also shows the task tips, wires their
 * tap and close handlers, and clears the flag.
 */
package app.guide

import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.guide.GuideActivity
import config.AppConfig
import util.ToastUtils
import com.xmhl.photoart.baibian.R

class HourglassCountObserver(
    val activity: GuideActivity
) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        // Zero or negative hides the views; for example 3 shows them and sets the text to 3.
        val visible = it > 0
        activity.mBinding.apply {
            AppContextHolder.setVisibleOrGone(groupHourglass, visible)
            AppContextHolder.setVisibleOrGone(tvMakingCount, visible)
            if (visible) {
                // 任务提示只展示一次
                if (AppConfig.SHOW_TASK_TIPS) {
                    AppContextHolder.show(taskTips.root)
                    val root = taskTips.root
                    root.setOnClickListener(TaskTipsClickListener(root, activity))
                    val close = taskTips.ivClose
                    AppContextHolder.postToParent(ToastUtils.getDimensionPx(R.dimen.dp_5), close)
                    val close2 = taskTips.ivClose
                    close2.setOnClickListener(TaskTipsCloseClickListener(close2, activity))
                    // Cleared at once, so later positive counts skip the tips setup and handlers
                    // are not wired twice.
                    AppConfig.SHOW_TASK_TIPS = false
                }
            } else {
                activity.hideTaskTips()
            }
            // Runs in both branches, so a count of 0 still writes 0 into the hidden text.
            tvMakingCount.text = it.toString()
        }
    }
}
