/*
 * Collects the Boolean from PrepareTrainTaskJob and, on true, rebuilds the view model's UI state
 * from its latest value. The new state is published through a compare-and-set retry loop, so a
 * write made by someone else in between is never overwritten.
 */
package app.media

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到 true 时把该任务从界面状态中移除：
 * 过滤掉该任务和空任务，用占位项补齐列表，并重新计算状态与剩余数量。
 */
class PrepareTrainTaskCollector(
    private val viewModel: DigitalMakingViewModel,
    private val taskItemId: String,
) : FlowCollector<Boolean> {
    override suspend fun emit(bool: Boolean) {
        // The error handler sends false, and false leaves the state untouched.
        if (!bool) return
        val state = viewModel.uiState
        while (true) {
            val current = state.value
            val updatedTasks = current.tasks
                .filter { it.id != taskItemId && it.id.length > 0 }
                .toMutableList()
            // This count is taken before padding, so placeholders never count toward status,
            // remainCount or the label.
            val validCount = updatedTasks.size
            if (updatedTasks.size < viewModel.maxTaskCount) {
                // 先补到 8 个“添加”占位，再补普通占位直到上限
                repeat(8 - updatedTasks.size) {
                    updatedTasks.add(TaskItem(isPlus = true))
                }
                repeat(viewModel.maxTaskCount - updatedTasks.size) {
                    updatedTasks.add(TaskItem())
                }
            }
            val faceCount = current.faceItems.filter { it.id.length > 0 }.size
            val status = if (validCount == 0 && faceCount == 0) {
                TaskStatus.Empty
            } else if (validCount < 8) {
                TaskStatus.Insufficient
            } else {
                TaskStatus.Ready
            }
            val remainCount = 8 - validCount
            val detail = current.trainDetail
            val updatedDetail = detail?.copy(
                materials = detail.materials?.filter { it.itemId != taskItemId },
            )
            val updated = current.copy(
                status = status,
                tasks = updatedTasks,
                trainDetail = updatedDetail,
                remainCount = remainCount,
                countLabel = DigitalMakingViewModel.formatTaskCount(validCount),
            )
            // This fails if another writer changed uiState after it was read, and the loop then
            // recomputes from the new value.
            if (state.compareAndSet(current, updated)) {
                return
            }
        }
    }
}
