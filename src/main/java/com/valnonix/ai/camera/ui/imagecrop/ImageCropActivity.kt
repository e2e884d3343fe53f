/*
 * Shows a local image file in a crop view with a row of aspect-ratio radio buttons. The
 * companion's start fills the intent with the path, a transform type and a zero ratio, and then
 * launches either through a result launcher or as a plain start. onCreate binds the crop and
 * overlay views, hides most ratio buttons for one transform type, loads the image after posting to
 * the view queue, and routes each button to setAspectRatio. The confirm button passes the crop
 * view to CropImageListener with a flag and a file name chosen by transform type. onNewIntent
 * reloads only the image.
 */
package com.valnonix.ai.camera.ui.imagecrop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RadioButton
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isGone
import annotations.CropPage
import base.BaseActivity
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import com.yalantis.ucrop.view.CropImageView
import com.yalantis.ucrop.view.OverlayView
import app.binding.ActivityImageCropBinding
import java.io.File

@CropPage
class ImageCropActivity : BaseActivity() {

    companion object Launcher {

        /**
         * defaultValue becomes the transform type that onCreate reads back to choose the confirm
         * flag and file name.
         */
        fun start(
            activity: Activity,
            imagePath: String,
            defaultValue: Int,
            launcher: ActivityResultLauncher<Intent>? = null,
            requestCode: Int = 0
        ) {
            val intent = Intent(activity, ImageCropActivity::class.java)
            intent.putExtra("param:image_path", imagePath)
            intent.putExtra("param:image_transform_type", defaultValue)
            intent.putExtra("param:target_aspect_ratio", 0f)
            // With a launcher, the caller's registered result callback receives the outcome;
            // otherwise the activity starts with no result path.
            if (null != launcher)
                launcher.launch(intent)
            else
                activity.startActivity(intent)
        }

        fun setAspectRatio(activity: ImageCropActivity, targetRatio: Float) {
            // In uCrop, mode 0 turns off freestyle dragging, so the frame keeps the ratio set on
            // the next line.
            activity.overlayView.setFreestyleCropMode(0)
            activity.overlayView.setTargetAspectRatio(targetRatio)
        }
    }

    /**
     * Assigned from the binding in onCreate; setAspectRatio reads overlayView, so it must not run
     * before then.
     */
    private lateinit var cropImageView: CropImageView
    private lateinit var overlayView: OverlayView

    private var transformType = 0
    private var aspectMode = 0

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy {
        ActivityImageCropBinding.bind(
            layoutInflater.inflate(R.layout.activity_image_crop, null, false)
        )
    }

    private val logTag by lazy {
        LogTag("ImageCropActivity")
    }

    /**
     * Reads the launching intent once and is -1 when the extra is absent; later intents from
     * onNewIntent do not change it.
     */
    private val transformTypeLazy by lazy {
        intent.getIntExtra("param:image_transform_type", -1)
    }
    private val aspectRatioLazy by lazy {
        intent.getFloatExtra("param:target_aspect_ratio", 0f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, false, 3)
        cropImageView = binding.cropContainer.cropImageView
        overlayView = binding.cropContainer.overlayView

        transformType = transformTypeLazy
        binding.titleBar.setOnBackClickListener { finish() }
        // Example: a remove-background type passes true with cropImageResult, a remove-watermark
        // type passes true with cropImageResultDNW, and any other type passes false with
        // cropImageResult.
        binding.confirmButton.setOnClickListener {
            (transformType == Constants.Transform.typeRemoveBackground
                    || transformType == Constants.Transform.typeRemoveWatermark).let { innerResult ->
                CropImageListener.replyActResult(this, innerResult, cropImageView, fileName = if (transformType == Constants.Transform.typeRemoveWatermark) {
                    KeyStore.cropImageResultDNW
                } else {
                    KeyStore.cropImageResult
                }) }
        }

        // For type 14, seven ratio buttons are hidden, and rbFree is the only ratio choice left
        // visible.
        if (transformTypeLazy == 14) {
            binding.bottomLayout.rbSquare.isGone = true
            binding.bottomLayout.rbInitial.isGone = true
            binding.bottomLayout.rbUserPhone.isGone = true
            binding.bottomLayout.rb34.isGone = true
            binding.bottomLayout.rb43.isGone = true
            binding.bottomLayout.rb169.isGone = true
            binding.bottomLayout.rb916.isGone = true
        }

        intent?.let {
            // Loading is posted to the root view's queue, so it runs after onCreate returns
            // instead of inside it; a missing path skips loading.
            it.getStringExtra("param:image_path")?.let { path ->
                binding.root.post {
                    cropImageView.setImageUri(Uri.fromFile(File(path)), null, 0, 0)
                }
            }
        }

        // Each listener ignores non-RadioButton views and passes width over height; for example,
        // rb34 gives 0.75, and rbInitial and rbFree both pass 0.
        binding.bottomLayout.rbSquare.setOnClickListener {
            if (it !is RadioButton) return@setOnClickListener
            setAspectRatio(this, 1f)
        }
        binding.bottomLayout.rbInitial.setOnClickListener {
            if (it !is RadioButton) return@setOnClickListener
            setAspectRatio(this, 0f)
        }
        binding.bottomLayout.rbUserPhone.setOnClickListener {
            if (it !is RadioButton) return@setOnClickListener
            setAspectRatio(this, 2f / 3f)
        }
        binding.bottomLayout.rb34.setOnClickListener {
            if (it !is RadioButton) return@setOnClickListener
            setAspectRatio(this, 3f / 4f)
        }
        binding.bottomLayout.rb43.setOnClickListener {
            if (it !is RadioButton) return@setOnClickListener
            setAspectRatio(this, 4f / 3f)
        }
        binding.bottomLayout.rbFree.setOnClickListener {
            if (it !is RadioButton) return@setOnClickListener
            setAspectRatio(this, 0f)
        }
        binding.bottomLayout.rb169.setOnClickListener {
            if (it !is RadioButton) return@setOnClickListener
            setAspectRatio(this, 16f / 9f)
        }
        binding.bottomLayout.rb916.setOnClickListener {
            if (it !is RadioButton) return@setOnClickListener
            setAspectRatio(this, 9f / 16f)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the image is replaced; transformType and the visible buttons keep the values taken
        // from the first intent.
        intent?.let {
            it.getStringExtra("param:image_path")?.let { path ->
                binding.root.post {
                    cropImageView.setImageUri(Uri.fromFile(File(path)), null, 0, 0)
                }
            }
        }
    }
}
