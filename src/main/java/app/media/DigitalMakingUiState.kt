package app.media

import bean.TrainDetail
import bean.TrainPrepareBean

/** Step 2: the prepared training and its photo set as the server has it, and the photos being uploaded. */
data class DigitalMakingUiState(
    val status: TaskStatus = TaskStatus.Default,
    val prepareBean: TrainPrepareBean? = null,
    val trainDetail: TrainDetail? = null,
    /** The pictures shown before the set is started. */
    val trainUrls: List<String> = emptyList(),
    val detectingList: List<DetectingUiState> = emptyList(),
    /** The passed photos, then "add" places up to 8. */
    val tasks: List<TaskItem> = emptyList(),
    /** The photos that did not pass. */
    val faceItems: List<TaskItem> = emptyList(),
    val min_source_num: Int = 8,
    val orderNum: Int = 0,
    val remainCount: Int = 8,
    val countLabel: String = "",
) {
    val detectings: List<TaskItem> get() = tasks
    val picList: List<TaskItem> get() = faceItems
}
