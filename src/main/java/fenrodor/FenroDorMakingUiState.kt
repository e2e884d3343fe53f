/*
 * Immutable snapshot of the making screen, starting at state code 300001 and duration -1 until a
 * poll result replaces them.
 */
package fenrodor

import bean.TrainResultBean

data class FenroDorMakingUiState(

    /* 任务 id */
    val taskId: String = "",

    /* 当前状态 */
    val state: Int = 300001,

    val progress: Long = 0,

    /* 错误提示信息 */
    val errorMsg: String = "",

    val rank: Long = 0L,

    val duration: Long = -1,

    /* 任务的结果数据 */
    var trainResultBean: TrainResultBean? = null,
)
