/*
 * Checks the first picked image's size and starts the upload chain only if it is large enough. Its
 * dimensions come from the cached bitmap, and a failed load counts as 0x0, so it fails the check.
 * A passing image goes to TemplateImageTask in the activity's lifecycle scope with onSuccess and
 * onFail callbacks.
 */
package app.createedit

import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import app.common.AppContextHolder
import app.di.CacheHolder
import app.template.TemplateImageTask
import util.ToastUtils
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity
import com.xmhl.photoart.baibian.R
import app.di.ImageOptions
import kotlinx.coroutines.launch

suspend fun ImageUploadTask(
    images: List<String>,
    activity: CreativeEditActivity
) {
    // images must not be empty, because first() throws on an empty list.
    val filename = images.first()
    val imageOptions = ImageOptions.DEFAULT
    val size = CacheHolder.cacheManager.loadBitmap(
        filename,
        imageOptions
    )?.let { bitmap ->
        Pair(bitmap.width, bitmap.height)
    }
    // The picked image has to be at least 512x768
    if ((size?.first ?: 0) >= 512 && (size?.second ?: 0) >= 768) {
        // Shows the helper dialog and then observes UploadPathTask's result. UploadResultHandler
        // dismisses the dialog when the result arrives.
        val onSuccess = {
            activity.helper.value.showDialog(
                activity.supportFragmentManager,
                System.currentTimeMillis().toString()
            )
            val viewModel = activity.viewModel
            liveData(block = UploadPathTask(viewModel, filename, null))
                .observe(activity, Observer(UploadResultHandler(activity)))
        }
        val onFail = {
            activity.pickerFragment.show(
                activity.supportFragmentManager,
                System.currentTimeMillis().toString()
            )
        }
        AppContextHolder.lifecycleScope(activity).launch(
            block = TemplateImageTask(filename, onSuccess, activity, onFail, null)
        )
    } else {
        // For example, a 512x700 image ends up here.
        ToastUtils.showToast(ToastUtils.getString(R.string.creative_template_pic_upload_error_size))
    }
}
