package app.media

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.imagepick.NameCollectingCallback
import app.imagepick.UriCollectingCallback
import app.model.PhotoItem
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.yalantis.ucrop.UCrop

/**
 * Picks pictures with PictureSelector: from the camera or the gallery, images only, each at most
 * [maxSize] KB, up to [maxCount]; [selected] paths start checked. The picked paths go to onData
 * (the first available of compressed, real and original path; the original path alone when
 * [multiple]); a cancel goes to onCancel. openCamera / openGallery crop the one photo for the edit screen.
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

    /**
     * One photo from the camera, cropped with [cropOptions] when [crop] (the template edit screen);
     * [maxSize] / [minSize] in KB, 0 for no limit. [onData] gets the cropped photo.
     */
    fun openCamera(
        fragment: Fragment, maxSize: Int, minSize: Int, crop: Boolean, cropOptions: UCrop.Options,
        onData: (List<PhotoItem>) -> Unit, requestCode: Int,
    ) {
        PictureSelector.create(fragment).openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideImageEngine)
            .filterMaxFileSize(maxSize.toLong()).filterMinFileSize(minSize.toLong())
            .isEnableCrop(crop).basicUCropConfig(cropOptions)
            .forResult(requestCode, PhotoItemCallback(onData))
    }

    /** As [openCamera], one photo from the gallery. */
    fun openGallery(
        fragment: Fragment, maxSize: Int, minSize: Int, crop: Boolean, cropOptions: UCrop.Options,
        onData: (List<PhotoItem>) -> Unit, requestCode: Int,
    ) {
        PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideImageEngine)
            .isCamera(false)
            .selectionMode(PictureConfig.SINGLE)
            .filterMaxFileSize(maxSize.toLong()).filterMinFileSize(minSize.toLong())
            .isEnableCrop(crop).basicUCropConfig(cropOptions)
            .forResult(requestCode, PhotoItemCallback(onData))
    }

    /** The picked photos, each by its cropped path when it was cropped. */
    private class PhotoItemCallback(private val onData: (List<PhotoItem>) -> Unit) : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: List<LocalMedia>?) =
            onData(result.orEmpty().map { PhotoItem(it.cutPath ?: it.realPath ?: it.path) })

        override fun onCancel() = Unit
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
