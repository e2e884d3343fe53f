/*
 * Runs the check-and-prepare stage of an upload. It marks the state Processing, decodes the picked
 * file and checks its size. It then either uploads the file as it is, scales and compresses it
 * first, or switches to an error. The upload itself is delegated to SingleUploadCoroutine in the
 * view model's scope, launched directly or through ResultCallback once compressImage delivers its
 * files. Error codes sent here are 1 for a too-small image, 2 for one still out of limits after
 * scaling, and 3 for a decode or compression failure.
 */
package app.facedetect

import androidx.lifecycle.viewModelScope
import app.compress.compressImage
import app.di.CacheHolder
import app.di.ImageOptions
import app.util.ImageSaver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tabs.ItemSet
import java.io.File

class ProcessImageCoroutine(
    private val viewModel: DigitalFaceViewModel,
    private val fileName: String,
    private val pageInfo: ItemSet?
) {

    suspend fun run(scope: CoroutineScope) {
        viewModel.uiState.update {
            // Set before decoding, so the fragment shows its progress GIF while the bitmap loads.
            it.copy(status = UploadStatus.Processing, filePath = fileName)
        }

        val options = ImageOptions.DEFAULT
        val currentBitmap = CacheHolder.cacheManager
            .loadBitmap(fileName, options)
        // A file that cannot be decoded gives code 3.
        if (currentBitmap == null) {
            viewModel.showErrorState(3)
            return
        }

        val width = currentBitmap.width
        val height = currentBitmap.height
        // 校验图片大小是否合规,是否需要重新裁剪
        when (viewModel.checkImageSize(width, height).let { it.first }) {
            // 图片合规
            0 -> viewModel.viewModelScope.launch(Dispatchers.IO) {
                SingleUploadCoroutine(
                    File(fileName), viewModel, pageInfo
                ).run()
            }

            // 需要压缩图片
            2 -> {
                // Scales the image to fit within 2000x2000. The result is then checked again with
                // the same limits, and a failure gives code 2.
                val safeBitmap = ImageSaver.scale(
                    currentBitmap, 2000, 2000
                )

                // 校验压缩后缩放的图片是否符合后续流程
                if (viewModel.checkImageSize(safeBitmap.width, safeBitmap.height).first == 0) {
                    compressImage(
                        listOf(safeBitmap),
                        ResultCallback(
                            scope, viewModel, pageInfo
                        )
                    )
                } else {
                    // 校验失败,直接展示错误页面
                    viewModel.showErrorState(2)
                }
            }

            // 图片不合规,直接展示错误页面
            else -> {
                viewModel.showErrorState(1)
            }
        }
    }

    /**
     * Receives compressImage's output. Only the first file is uploaded; a null or empty list gives
     * code 3.
     */
    class ResultCallback(
        private val scope: CoroutineScope,
        private val viewModel: DigitalFaceViewModel,
        private val pageInfo: ItemSet?
    ) : (List<File>?) -> Unit {
        override fun invoke(images: List<File>?) {
            images?.firstOrNull()?.let {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    SingleUploadCoroutine(it, viewModel, pageInfo).run()
                }
            } ?: viewModel.showErrorState(3)
        }
    }
}
