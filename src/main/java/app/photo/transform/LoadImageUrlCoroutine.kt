/*
 * Fetches the result URL for a photo item through the view model and reports any failure. It then
 * downloads and decodes the image on the IO dispatcher. The view model is updated in this order:
 * loading flag, then either the empty flag or the URL followed by the bitmap. A usable URL also
 * increments a counter in ConfigPrefs.
 */
package app.photo.transform

import android.text.TextUtils
import app.config.ConfigPrefs
import app.di.CacheHolder
import app.di.ImageOptions
import app.dialog.ConfirmDialog
import app.graphics.DrawableUtils
import app.image.LoadDrawableTask
import network.ApiException
import app.photo.model.PhotoResourceModel
import util.ToastUtils
import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载图片URL
 *
 * @param item 照片item
 * @param tag 重试时刷新的列表位置
 */
suspend fun TransformImageActivity.loadImageUrlCoroutine(item: PhotoResourceModel, tag: Int) {
    val result = viewModel.fetchUrl(item, params.taskId)
    val url: String = if (result.isSuccess) {
        result.getOrNull() ?: ""
    } else {
        val e = result.exceptionOrNull()
        // Only an ApiException with a non-empty message shows a dialog, and its retry redraws the
        // adapter row at tag. Any other failure just falls through to an empty URL.
        if (e is ApiException) {
            if (!TextUtils.isEmpty(e.message)) {
                ConfirmDialog.create(
                    title = e.title ?: "",
                    content = e.message ?: "",
                    negativeText = ToastUtils.getString(R.string.cancel),
                    confirmText = ToastUtils.getString(R.string.retry),
                ).apply {
                    onRetry = RefreshAdapterItem(this@loadImageUrlCoroutine, tag)
                }.show(supportFragmentManager, System.currentTimeMillis().toString())
            }
        }
        ""
    }
    // The pair is read as (still loading = false, got a URL).
    viewModel.loadingState.value = Pair(false, url.isNotEmpty())
    if (url.isEmpty()) {
        viewModel.showEmpty.value = true
    } else {
        viewModel.imageUrl.value = url
        val drawable = withContext(
            Dispatchers.IO,
            LoadDrawableTask(
                CacheHolder.cacheManager,
                url,
                ImageOptions.ImageOptionsBuilder()
                    .build()
            )
        )
        // If the download yields no drawable, the bitmap keeps its previous value.
        if (drawable != null) {
            viewModel.bitmap.value =
                DrawableUtils.toBitmap(drawable)
        }
    }
    // The counter stops at Int.MAX_VALUE, so the increment never wraps to a negative value.
    if (ToastUtils.isNotEmpty(url) && ConfigPrefs.count != Int.MAX_VALUE) {
        ConfigPrefs.count = ConfigPrefs.count + 1
    }
}
