/*
 * Performs the final stage of an upload: a local face check on the file, then an upload through
 * the view model's repository. UploadStateCollector turns the upload's result states into screen
 * state. A missing face gives code 4, and a failed or unmatched upload gives code 5. A pass needs
 * the response item whose fileName equals this file's name to have status 1.
 */
package app.facedetect

import app.face.FaceCheckHelper
import app.format.LogTagFormatter
import app.logging.Logger
import result.ResultState
import tabs.LogMessageBuilder
import app.util.DebugFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import tabs.ItemSet
import java.io.File

class SingleUploadCoroutine(
    private val file: File,
    private val viewModel: DigitalFaceViewModel,
    private val pageInfo: ItemSet?
) {

    // 检测人脸后上传图片
    suspend fun run() {
        // The face check runs before any network call, so a photo without a face is never sent.
        if (!FaceCheckHelper.containsFace(file)) {
            viewModel.showErrorState(4)
            return
        }
        // Sends the single file tagged SINGLE_UPLOAD, the type onInitialize searches for. groupId
        // is null when no page info was passed.
        val uploadFlow = viewModel.repository
            .uploadFiles(listOf(file), "SINGLE_UPLOAD", pageInfo?.groupId)
            .flowOn(Dispatchers.IO)
        // collect suspends until the upload flow completes, and each emission reaches emit below.
        uploadFlow.collect(
            UploadStateCollector(viewModel, file)
        )
    }

    class UploadStateCollector(
        private val viewModel: DigitalFaceViewModel,
        private val file: File
    ) : FlowCollector<ResultState<ItemSet?>> {
        override suspend fun emit(value: ResultState<ItemSet?>) {
            when (value) {
                is ResultState.ImageResultSuccess -> {
                    val info = value.data
                    // pageInfo is replaced even when the file did not pass, so a later continue
                    // sends this response.
                    viewModel.pageInfo = info
                    info?.let {
                        // Matches by file name, so a compressed copy is matched under its own
                        // name. A missing item or any other status counts as failure.
                        if (it.items?.find { data -> data.fileName == file.name }?.status == 1) {
                            viewModel.uiState.update { state ->
                                state.copy(status = UploadStatus.Ready, isPass = true)
                            }
                        } else {
                            viewModel.showErrorState(5)
                        }
                    } ?: viewModel.showErrorState(5)
                }

                is ResultState.ImageResultFailure -> {
                    val exception = value.error
                    // Logs only when DebugFlags.isDebug() is true; the error state is set either
                    // way.
                    if (DebugFlags.isDebug()) {
                        val message = exception?.localizedMessage ?: ""
                        Logger.e(
                            exception,
                            LogMessageBuilder.build(
                                LogTagFormatter.openTag(Logger, "REFACE_TAG", '['),
                                "] ",
                                message
                            )
                        )
                    }
                    viewModel.showErrorState(5)
                }

                else -> Unit
            }
        }
    }
}
