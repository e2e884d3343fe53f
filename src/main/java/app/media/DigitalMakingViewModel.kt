package app.media

import androidx.lifecycle.ViewModel
import app.sync.AvatarRepository
import app.sync.prepareTrainTask
import bean.TrainPrepareBean
import bean.TrainResultBean
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import network.ApiException
import result.ResultState
import util.ToastUtils
import java.io.File

/** Step 2: the photo set of a prepared training on the server, its uploads, removals and the submit. */
class DigitalMakingViewModel : ViewModel() {
    val repository by lazy { AvatarRepository() }

    val uiState = MutableStateFlow(DigitalMakingUiState())

    /** The places of the set shown: passed photos, then "add" places. */
    val maxTaskCount = 8

    /** Readies the prepared training on the server, then shows its set. */
    fun prepareTrainTaskFlow(prepareBean: TrainPrepareBean): Flow<Any?> = flow {
        prepareTrainTask(repository, prepareBean.prepareTrainTaskId ?: "")
        load(prepareBean)
    }

    /** Uploads the picked [paths] into the set; the set is shown again after it, also on failure. */
    suspend fun uploadPaths(paths: List<String>, prepareBean: TrainPrepareBean) {
        val previous = uiState.value
        uiState.update { it.copy(status = TaskStatus.Detecting, detectingList = paths.map { p -> DetectingUiState(p, needDetecting = true) }) }
        repository.uploadFiles(paths.map { File(it) }, "TRAIN_UPLOAD", prepareBean.prepareTrainTaskId).collect {
            if (it is ResultState.ImageResultFailure) ToastUtils.showToast(R.string.digital_detect_single_fail_upload_pic_title)
        }
        runCatching { load(prepareBean) }.onFailure {
            it.printStackTrace()
            uiState.update { s -> s.copy(status = previous.status, detectingList = previous.detectingList) }
            ToastUtils.showToast(R.string.digital_detect_single_fail_upload_pic_title)
        }
    }

    /** Takes the photo [itemId] out of the prepared training [taskId]. */
    suspend fun prepareTaskItem(itemId: String, taskId: String) {
        PrepareTrainTaskJob(this, itemId, taskId).run()
    }

    /** Starts the training from the prepared one: its trainTaskId, or the server's refusal. */
    fun submitTrain(prepareTrainTaskId: String): Flow<Result<TrainResultBean?>> = flow {
        emit(runCatching {
            val response = repository.api.submitTrain(mapOf("prepareTrainTaskId" to prepareTrainTaskId))
            if (!response.isSuccess()) throw ApiException(response.code, response.message)
            response.data
        })
    }

    private suspend fun load(prepareBean: TrainPrepareBean) {
        val id = prepareBean.prepareTrainTaskId ?: ""
        val response = repository.api.getPrepareDetail(id)
        val detail = response.data ?: throw ApiException(response.code, response.message)
        val materials = detail.materials.orEmpty()
        val passed = materials.filter { it.status == 1 }.map { TaskItem(it.itemId ?: "", it.imageUrl ?: "", id) }
        val failed = materials.filter { it.status != 1 }.map { TaskItem(it.itemId ?: "", it.imageUrl ?: "", id) }
        val tasks = passed + List((8 - passed.size).coerceAtLeast(0)) { TaskItem(taskId = id, isPlus = true) }
        uiState.update {
            it.copy(
                status = when {
                    materials.isEmpty() -> TaskStatus.Default
                    passed.size < detail.min_source_num -> TaskStatus.NeedUpload
                    else -> TaskStatus.Success
                },
                prepareBean = prepareBean,
                trainDetail = detail,
                trainUrls = detail.trainUrls.orEmpty(),
                tasks = tasks,
                faceItems = failed,
                min_source_num = detail.min_source_num,
                orderNum = detail.orderNum,
                remainCount = (8 - passed.size).coerceAtLeast(0),
                countLabel = formatTaskCount(passed.size),
            )
        }
    }

    companion object {
        fun formatTaskCount(count: Int): String = ToastUtils.getString(R.string.digital_task_count, count)
    }
}
