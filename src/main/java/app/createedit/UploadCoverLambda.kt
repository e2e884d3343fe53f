/*
 * Checks, resizes, saves and uploads a chosen cover image, and reports the outcome to a LiveData
 * scope as a pair of success flag and text. Invoking the class does four things in order. It loads
 * the bitmap through the cache manager, stops if the image fails the size rule, scales it, and
 * then writes it to the app's external files directory. It then collects an upload flow built from
 * the view model's repository through the nested collector.
 */
package app.createedit

import android.graphics.Bitmap
import androidx.lifecycle.LiveDataScope
import app.common.AppContextHolder
import app.di.CacheHolder
import app.di.ImageOptions
import app.sync.UploadImage
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import logging.Logger
import app.format.LogTagFormatter
import result.ResultState
import tabs.LogMessageBuilder
import app.util.DebugFlags
import util.ToastUtils
import util.saveToGivenPath

class UploadCoverLambda(private val viewModel: CreativeEditViewModel, private val imageUrl: String) {

    /**
     * Emits into the scope only for success and failure results; any other ResultState is dropped
     * and produces no pair.
     */
    class UploadResultCollector(private val scope: LiveDataScope<Pair<Boolean, String>>) : FlowCollector<ResultState<out String>> {
        override suspend fun emit(value: ResultState<out String>) {
            when(value) {
                is ResultState.ImageResultSuccess -> scope.emit(Pair(true, value.data.orEmpty()))
                is ResultState.ImageResultFailure -> {
                    // 错误原因
                    val throwable = value.error
                    // 上传图片接口响应结果错误
                    if (DebugFlags.isDebug) {
                        Logger.e(
                            throwable,
                            LogMessageBuilder.build(
                                LogTagFormatter.format(Logger, "REFACE_TAG", '['),
                                "] ",
                                throwable?.localizedMessage ?: ""
                            )
                        )
                    }

                    // The failure pair carries a fixed localized message; the error itself is only
                    // logged, and only in debug builds.
                    scope.emit(Pair(false, ToastUtils.getString(R.string.creative_template_pic_upload_error_common)))
                }
                else -> {}
            }
        }
    }

    suspend operator fun invoke(scope: LiveDataScope<Pair<Boolean, String>>) {
        // 加入限制512*768
        val bitmap = CacheHolder.cacheManager.loadBitmap(imageUrl, ImageOptions.DEFAULT)
        // A 400 by 800 image stops here because its width is under 512, and the caller gets the
        // size error pair with no upload.
        if (imageUrl.isEmpty()
            || bitmap == null
            || bitmap.width < 512 || bitmap.height < 768) {
            scope.emit(Pair(false, ToastUtils.getString(R.string.creative_template_pic_upload_error_size)))
            return
        }

        // Every accepted image becomes exactly 512 by 768, so a 1024 by 1024 source is halved in
        // width and cut to three quarters in height.
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap,
            512,
            768,
            true
        )

        // 保存本地
        val filePath = AppContextHolder.getAppContext()!!.getExternalFilesDir("template_path")!!.path
        val savedFile = withContext(Dispatchers.IO) { scaledBitmap.saveToGivenPath(filePath) }

        // UploadImage gets the repository and the saved file, and flowOn moves that flow's work to
        // IO while the emits into the scope stay in the caller's context.
        with(viewModel.repository) {
            (
                flow(UploadImage(this, savedFile))
                    .flowOn(Dispatchers.IO)
            ).collect(UploadResultCollector(scope))
        }
    }

}
