/*
 * Polls the task-status API for one task and turns each response code into a uiState update.
 * Success and unknown codes are final and end the loop. Progress responses, a null code and thrown
 * exceptions wait and then poll again.
 */
package fenrodor

import kotlinx.coroutines.delay
import com.xmhl.photoart.baibian.R
import android.widget.RemoteViews
import com.valnonix.ai.camera.app.App
import config.AppConfig
import notification.NotificationBuilderCoroutine
import state.AppForegroundState
import kotlinx.coroutines.flow.update
import app.member.MemberPrefs
import app.data.DatabaseHolder
import util.ToastUtils

internal class TaskStatusPoller(
    private val viewModel: FenroDorMakingViewModel,
    private val taskId: String
){
    /**
     * A cancellation caught below is not swallowed, because the delay in the catch block throws
     * again when the coroutine is cancelled.
     */
    suspend fun poll() {
        while (true) {
            try {
                val response = viewModel.repository.api.getTaskStatus(taskId).data
                when (response?.code) {
                    200002L -> {
                        if (response.type == "USER_DEFAULT") {
                            // 同步数据返回更新本地数据
                            AppConfig.saveUser(response)
                        }
                        // Skipping MAX_VALUE keeps the increment from overflowing.
                        if (MemberPrefs.freeTrialCount != Int.MAX_VALUE) {
                            MemberPrefs.freeTrialCount++
                        }

                        // Away from the app with "notify me" on (its local record): the avatar-ready notification.
                        if (!AppForegroundState.isForeground && DatabaseHolder.cacheDao.findTask(taskId)?.isTraining == true) {
                            val view = RemoteViews(App.context.packageName, R.layout.notification_avatar_ready)
                            // When heads is null or empty, an empty URL is passed.
                            NotificationBuilderCoroutine(response.heads?.firstOrNull()?.url ?: "", view, response)()
                        }
                        // 进度更新任务成功，马上获取到结果
                        viewModel.uiState.update {
                            // Duration is forced to 0 on success, so the countdown clears.
                            it.copy(
                                taskId = taskId, state = 300002, trainResultBean = response,
                                duration = 0L
                            )
                        }
                        break
                    }

                    200000L -> {
                        val duration = response.duration ?: 0L
                        val progress = response.progress ?: 0L
                        val rank = response.rank ?: 0L
                        viewModel.uiState.update {
                            it.copy(
                                taskId = taskId, state = 300001, progress = progress, rank = rank,
                                trainResultBean = response, duration = duration
                            )
                        }
                        // The wait is the reported duration capped at 20 s: 45 gives 20, 7 gives
                        // 7, and 0 or a negative value falls back to 20.
                        val sleepTime = duration.coerceAtMost(20).takeIf { it > 0 } ?: 20
                        delay(sleepTime * 1000L)
                    }
                    null -> {    // 无状态码，延时后重试
                        delay(20 * 1000L)
                    }

                    else -> {
                        // 删除当前无效的数据队列
                        DatabaseHolder.cacheDao.deleteTask(taskId)
                        viewModel.uiState.update {
                            it.copy(state = 300004, errorMsg = ToastUtils.getString(R.string.making_failed))
                        }
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // 延时后重试
                delay(20 * 1000L)
            }
        }
    }
}
