package avatarmake

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import bean.TrainPrepareBean
import result.ResultState
import tabs.ItemSet

/** Shared by the make screen and its two steps: the prepared training, the step shown, step 1's result. */
class DigitalMakeViewModel : ViewModel() {
    private var prepareBean: TrainPrepareBean? = null

    /** The step shown, 1 (the face photo) or 2 (the photo set). */
    val fieldData = MutableLiveData<Int>()

    /** Step 1's passed upload, set when the user goes on; the screen then shows step 2. */
    val outputData = MutableLiveData<ItemSet?>()

    var makeResult: ItemSet? = null

    /** The group of step 1's uploads, so that a new pick goes into the same prepared training. */
    var pageInfo: ItemSet? = null

    private var resultListener: ((ResultState.ImageResultSuccess<List<String>>) -> Unit)? = null
    private var resultError: (() -> Unit)? = null

    fun setPrepareBean(bean: TrainPrepareBean) {
        prepareBean = bean
    }

    fun getPrepareBean(): TrainPrepareBean? = prepareBean

    fun addResultListener(listener: (ResultState.ImageResultSuccess<List<String>>) -> Unit) {
        resultListener = listener
    }

    fun addResultError(listener: () -> Unit) {
        resultError = listener
    }

    /** The album's answer: the picked paths to the result listener, an empty pick to the error one. */
    fun onPicked(paths: List<String>) {
        if (paths.isEmpty()) resultError?.invoke() else resultListener?.invoke(ResultState.ImageResultSuccess(paths))
    }

    /**
     * Step 1 is done with [info]: it becomes the make result, and its group the prepared training
     * when none was handed in.
     */
    fun setImageDetectPageInfo(info: ItemSet?) {
        pageInfo = info
        makeResult = info
        if (prepareBean == null) info?.groupId?.let { prepareBean = TrainPrepareBean(it) }
        outputData.value = info
    }
}
