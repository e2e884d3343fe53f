/*
 * Renders each FenroDorMakingUiState onto the making screen according to its page state. Loading
 * fills the rank tip, restarts the countdown when needed and sets progress. Success animates
 * progress to 100, then navigates; error shows a toast and closes. The taskHelper job and
 * progressAnimator on the activity persist between calls so that each update can cancel the
 * previous ticker or animation.
 */
package fenrodor

import android.animation.ValueAnimator
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.lifecycleScope
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import log.Logger
import util.DebugFlags
import util.ToastUtils
import app.home.PageStates

/**
 * Custom updater for the [FenroDorMakingUiState]
 */
class UiStateUpdater(private val activity: FenroDorMakingActivity) {
    fun update(uiState: FenroDorMakingUiState) {
        val tag = activity.tag
        if (DebugFlags.isDebug()) {
            val message = "updateUiState：$uiState"
            // A null activity tag falls back to the fixed prefix.
            Logger.printer.print("[${tag ?: "REFACE_TAG"}] $message")
        }
        if (PageStates.isLoading(uiState.state)) {
            activity.binding.tvRankTip.text = SpannableStringBuilder().apply {
                append(ToastUtils.getString(R.string.making_rank_tip_1))
                val color = ForegroundColorSpan(ToastUtils.getColor(R.color.black))
                val rankStart = length
                append(uiState.rank.toString())
                append(ToastUtils.getString(R.string.making_rank_tip_2))
                // The span runs from rankStart to the end, covering both the rank and the second
                // tip; with a 4-char first tip, every character from index 4 onward is colored.
                setSpan(color, rankStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let { SpannedString(it) }
            if (uiState.duration > 0) {
                activity.lastUpdateTime.let {
                    // The countdown restarts only on the first run (-1) or when the new duration
                    // is below lastUpdateTime: with 30 stored, 25 restarts it and 40 keeps the
                    // current ticker.
                    if (it == -1L || uiState.duration < it) {
                        ToastUtils.getString(R.string.making_time_tip_start).let {
                            // Cancelling the old job first keeps only one ticker running.
                            activity.taskHelper?.cancel(null)
                            val scope = activity.lifecycleScope
                            // A duration of 5 emits 5 down to 0, six values one second apart;
                            // lifecycleScope cancels the job when the activity is destroyed.
                            activity.taskHelper = flow(CountdownTicker(uiState.duration, 1000L))
                                .onEach(CountdownTextUpdater(activity, it)::update)
                                .flowOn(Dispatchers.Main)
                                .launchIn(scope)
                        }
                    }
                }
            } else {
                activity.binding.tvTimeTip.text = ""
            }
            activity.updateProgress(uiState.progress.toInt())
        } else if (PageStates.isSuccess(uiState.state)) {
            val navigateAction = NavigateToResultAction(activity, uiState)
            // A running animator is cancelled before a new one replaces it in progressAnimator.
            activity.progressAnimator?.takeIf { it.isRunning }?.cancel()
            // Starts from the bar's current value, so progress at 70 climbs from 70 to 100 over
            // 600 ms.
            val animator = ValueAnimator.ofInt(activity.binding.progressBar.progress, 100).apply {
                duration = 600L
                addListener(AnimatorEndDelegate(navigateAction))
                addUpdateListener(ProgressUpdateListener(activity))
            }
            activity.progressAnimator = animator
            animator.start()
        } else if (PageStates.isError(uiState.state)) {
            ToastUtils.showToast(uiState.errorMsg)
            activity.finish()
        } else if (uiState.state == 800002) {
            AppContextHolder.hide(activity.binding.tvNotify)
            ToastUtils.showToast(R.string.making_open_notify_toast_digital)
        }
    }
}
