package app.media

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.imagepick.NameCollectingCallback
import app.imagepick.UriCollectingCallback
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * Picks pictures with PictureSelector: from the camera or the gallery, images only, each at most
 * [maxSize] KB, up to [maxCount]; [selected] paths start checked. The picked paths go to onData
 * (the first available of compressed, real and original path; the original path alone when
 * [multiple]); a cancel goes to onCancel.
 */
object MediaPicker {

    fun pickWithCamera(
        fragment: Fragment,
        maxSize: Int,
        maxCount: Int = 1,
        multiple: Boolean = false,
        selected: List<String>? = null,
        onData: (List<String>) -> Unit,
        requestCode: Int = PictureConfig.REQUEST_CAMERA,
        onCancel: (() -> Unit)? = null,
    ) {
        PictureSelector.create(fragment).openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideImageEngine)
            .maxSelectNum(maxCount)
            .queryMaxFileSize(maxSize / 1024f)
            .selectionData(selected.orEmpty().map { LocalMedia().apply { path = it } })
            .forResult(requestCode, NameCollectingCallback(multiple, onData, onCancel))
    }

    fun pickFromGallery(
        fragment: Fragment,
        maxSize: Int,
        maxCount: Int = 1,
        multiple: Boolean = false,
        selected: List<String>? = null,
        onData: (List<String>) -> Unit,
        requestCode: Int = PictureConfig.CHOOSE_REQUEST,
        onCancel: (() -> Unit)? = null,
    ) {
        PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideImageEngine)
            .isCamera(false)
            .selectionMode(if (maxCount > 1) PictureConfig.MULTIPLE else PictureConfig.SINGLE)
            .maxSelectNum(maxCount)
            .queryMaxFileSize(maxSize / 1024f)
            .selectionData(selected.orEmpty().map { LocalMedia().apply { path = it } })
            .forResult(requestCode, UriCollectingCallback(multiple, onData, onCancel))
    }

    /** PictureSelector draws its thumbnails and previews through Glide. */
    private object GlideImageEngine : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(
            context: Context, url: String, imageView: ImageView,
            longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?,
        ) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).centerCrop().into(imageView)
        }
    }
}
