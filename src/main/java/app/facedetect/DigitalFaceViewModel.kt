/*
 * Holds the upload screen's state in a MutableStateFlow. The fragment reads it through
 * uiStateFlow, while the upload coroutines write it directly through uiState. startImageUpload
 * hands the work to ProcessImageCoroutine on the IO dispatcher, and that pipeline calls back into
 * the size check and error mapping here. SingleUploadCoroutine replaces pageInfo with the server's
 * response.
 */
package app.facedetect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sync.AvatarRepository
import app.util.ToastUtils
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tabs.ItemSet

class DigitalFaceViewModel : ViewModel() {
    /**
     * Public and mutable because ProcessImageCoroutine and SingleUploadCoroutine update it; update
     * applies each copy atomically.
     */
    val uiState: MutableStateFlow<DigitalFaceUiState> = MutableStateFlow(DigitalFaceUiState())
    val uiStateFlow: StateFlow<DigitalFaceUiState> = uiState.asStateFlow()
    /**
     * Null until an upload response arrives; the fragment's continue button reads it.
     */
    var pageInfo: ItemSet? = null
    val repository: AvatarRepository by lazy { AvatarRepository() }

    /**
     * Clears isPass so an earlier pass does not carry over; title and description keep their
     * current values.
     */
    fun initializeData(filePath: String) {
        uiState.update {
            it.copy(status = UploadStatus.Ready, filePath = filePath, isPass = false)
        }
    }

    fun startImageUpload(filePath: String, pageInfo: ItemSet?) {
        // Runs in viewModelScope, so clearing the view model cancels it; a second call starts a
        // parallel pipeline.
        viewModelScope.launch(Dispatchers.IO) {
            ProcessImageCoroutine(this@DigitalFaceViewModel, filePath, pageInfo).run(this)
        }
    }

    // 0: 合规, 1: 尺寸过小, 2: 尺寸过大需缩放
    fun checkImageSize(width: Int, height: Int): Pair<Int, String> {
        // Width is checked before height, and too-small before too-large. So 400x3000 gives code 1
        // with the width message, and 2500x700 gives 1 for height rather than 2.
        return when {
            width < 512 -> 1 to ToastUtils.getString(R.string.digital_pic_upload_error_tip_1)
            height < 768 -> 1 to ToastUtils.getString(R.string.digital_pic_upload_error_tip_2)
            width > 2000 -> 2 to ToastUtils.getString(R.string.digital_pic_upload_error_tip_3)
            height > 2000 -> 2 to ToastUtils.getString(R.string.digital_pic_upload_error_tip_4)
            else -> 0 to ""
        }
    }

    // 根据错误码切换到错误状态并设置标题和描述
    fun showErrorState(code: Int) {
        // Codes 1 and 2 share one message pair. An unknown code still switches to Error, with an
        // empty title and description.
        val (title, tips) = when (code) {
            1, 2 -> ToastUtils.getString(R.string.digital_detect_single_fail_limit_wh_title) to
                    ToastUtils.getString(R.string.digital_detect_single_fail_limit_wh_desc)
            3 -> ToastUtils.getString(R.string.digital_detect_single_fail_handle_pic_title) to
                    ToastUtils.getString(R.string.digital_detect_single_fail_handle_pic_desc)
            4 -> ToastUtils.getString(R.string.digital_detect_single_fail_title) to
                    ToastUtils.getString(R.string.digital_detect_single_fail)
            5 -> ToastUtils.getString(R.string.digital_detect_single_fail_upload_pic_title) to
                    ToastUtils.getString(R.string.digital_detect_single_fail_upload_pic_desc)
            else -> "" to ""
        }
        uiState.update {
            it.copy(status = UploadStatus.Error, title = title, description = tips)
        }
    }
}
