/*
 * Shows a photo passed in by intent extras, lists transform styles for it and starts a view-model
 * transform when a style is tapped. loadParams reads the extras and pushes the image URL into the
 * view model, then setupUi loads the image with Glide, hands its bitmap to the view model and
 * fills the horizontal style list. A tap cancels any earlier transform job and creates a lazy
 * coroutine, which starts at once when the member config reports VIP; otherwise the activity
 * stores a pending task and posts a delayed one. The view model's LiveData states are observed by
 * separate handler classes, and crop results reopen this activity with the new image path.
 */
package com.valnonix.ai.camera.ui.photo

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import basicstyles.BasicStyleList
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valnonix.ai.camera.ui.imagecrop.ImageCropActivity
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import app.binding.ActivityTransformImageBinding
import defaultstyles.DefaultStyleList
import defaultstyles.ExtraStyleList
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import app.member.MemberHelper
import app.member.MemberHostActivity
import model.PhotoProcessingParams
import model.PhotoTransformModel
import pairstyles.PairStyleList
import transform.CropChangedHandler
import app.photo.transform.DebounceLayoutClick
import app.photo.transform.DebounceTextClick
import transform.DelayedTransformTask
import transform.HeadBarListener
import transform.LoadingChangedHandler
import transform.PendingTransformTask
import transform.PhotoAdapter
import app.photo.transform.PhotoTransformViewModel
import transform.PhotoViewModelFactory
import transform.PremiumCheckHandler
import transform.SaveChangedHandler
import transform.TrainPrepareBean
import transform.TransformChangedHandler
import typedstyles.TypedStyleList
import util.DebugFlags
import util.IntentExtras
import kotlin.LazyThreadSafetyMode

/**
 * 图像变换页面
 */
class TransformImageActivity : MemberHostActivity() {

    companion object ActivityStarter {
        private const val APP_NAME = "REFACE_TAG"
        private const val KEY_PARAMS = "photo_processing_params"
        private const val KEY_PARAM_IMAGE_PATH = "param:image_path"
        private const val TO_CROP = 16

        /**
         * When activity is null, nothing is started, and the failure is only logged in debug
         * builds.
         */
        fun start(activity: BaseActivity?, params: PhotoProcessingParams) {
            activity?.let {
                val intent = Intent(activity, TransformImageActivity::class.java)
                intent.putExtra(KEY_PARAMS, params)
                activity.startActivity(intent)
            } ?: kotlin.run {
                if (DebugFlags.isDebug()) Logger.instance.log("[$APP_NAME] start activity failed, context is null")
            }
        }
    }

    /**
     * Inflated with a null parent, then bound; the first access is setContentView in onCreate.
     */
    val binding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_transform_image, null, false)
        ActivityTransformImageBinding.bind(view)
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts.
     * params is read when the result arrives, so the new screen keeps the current transformType
     * with the cropped image path.
     */
    val cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val imagePath = it.data?.getStringExtra(KEY_PARAM_IMAGE_PATH)
            if (!TextUtils.isEmpty(imagePath)) {
                ActivityStarter.start(
                    this@TransformImageActivity,
                    PhotoProcessingParams.withImagePath(params.transformType, imagePath!!)
                )
            }

        }

    /**
     * Posts to the main thread; onDestroy clears all of its pending callbacks.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * NONE mode skips locking, so this must only be read from one thread.
     */
    val callback: Runnable by lazy(mode = LazyThreadSafetyMode.NONE) { TrainPrepareBean(this@TransformImageActivity) }
    /**
     * The factory reads params.transformType on first access, which happens in loadParams after
     * params has been set from the intent.
     */
    val viewModel: PhotoTransformViewModel by viewModels { PhotoViewModelFactory(params.transformType) }
    var params: PhotoProcessingParams = PhotoProcessingParams()
    var transformJob: Job? = null
    var pendingAction: PendingTransformTask? = null
    var pendingMode: Int = 0
    var animator: ValueAnimator? = null

    /**
     * loadParams must run before setupUi, because setupUi reads params and the view model's
     * transformType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, true, 2)
        loadParams(intent)
        setupUi()
        viewModel.loadingState.observe(this, Observer(LoadingChangedHandler(this)))
        viewModel.transformState.observe(this, Observer(TransformChangedHandler(this)))
        viewModel.cropState.observe(this, Observer(CropChangedHandler(this)))
        viewModel.saveState.observe(this, Observer(SaveChangedHandler(this)))
        viewModel.shareState.observe(this, Observer(PremiumCheckHandler(this)))
        binding.layoutAction.setOnClickListener(DebounceLayoutClick(binding.layoutAction, this))
        binding.headBar.listener = HeadBarListener(this)
        binding.tvAction.setOnClickListener(DebounceTextClick(binding.tvAction))

    }

    /**
     * Cancelling the animator and removing its listeners, and clearing the handler, keeps
     * callbacks such as the 2000 ms delayed task from running after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        animator?.let {
            it.cancel()
            it.removeAllUpdateListeners()
            it.removeAllListeners()
        }
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * A new intent replaces params and rebuilds the title, image and style list in place.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadParams(intent)
        setupUi()
    }

    /** The member page, for the report code [code] (ReportAndStopRunnable's name for launchMember). */
    fun report(requestCode: Int, code: String, payMode: Int, pageFrom: String) = launchMember(requestCode, code, payMode, pageFrom)

    /**
     * The stored task runs at most once: it is cleared right after running, and a non-member
     * result only raises loadingFlag.
     */
    override fun onVipChanged(isMember: Boolean) {
        if (isMember) {
            pendingAction?.run()
            pendingAction = null
        } else {
            viewModel.loadingFlag.value = true
        }
    }

    /**
     * 取第一张选中的图片进入裁剪页
     */
    fun onImagesSelected(list: List<String?>?) {
        // Only the first path is used; a null list or a null first entry starts no crop.
        if (list != null) {
            val path = list[0]
            if (path != null) {
                ImageCropActivity.Launcher.start(this, path, params.transformType, cropLauncher, TO_CROP)
            }
        }
    }

    fun loadParams(intent: Intent?) {
        // Missing extras fall back to a default PhotoProcessingParams; the previous result URL is
        // cleared.
        params = IntentExtras.getParcelable(intent, KEY_PARAMS, PhotoProcessingParams())
        viewModel.imageUrl.value = params.imageUrl
        viewModel.resultUrl.value = ""
    }

    fun setupUi() {
        binding.headBar.binding.tvTitle.text = params.title
        binding.tvDescription.text = params.description
        // onLoadFailed returns false, so Glide still shows the error placeholder; onResourceReady
        // sets the drawable itself and stores a bitmap copy for the view model.
        Glide.with(this)
            .load(params.imageUrl)
            .placeholder(R.drawable.picture_placeholder)
            .error(R.drawable.picture_placeholder)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.ivPhoto.setImageDrawable(resource)
                    viewModel.imageBitmap.value = resource.toBitmap()
                    // 图片已手动设置，不再交给 Glide 处理
                    return true
                }
            })
            .into(binding.ivPhoto)
        binding.rvStyles.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val photoAdapter = PhotoAdapter()
        // 按变换类型选择样式列表
        val list = when (val type = viewModel.transformType) {
            1 -> BasicStyleList().createList()
            3, 4 -> PairStyleList().createList()
            5, 6 -> TypedStyleList(type).createList()
            7 -> ExtraStyleList().createList()
            else -> DefaultStyleList().createList()
        }
        photoAdapter.dataList.clear()
        photoAdapter.dataList.addAll(list)
        // Each tapped item calls transformImage with its position and model.
        photoAdapter.onItemClick = ::transformImage
        binding.rvStyles.adapter = photoAdapter
    }

    private fun transformImage(position: Int, model: PhotoTransformModel) {
        // Cancelling first means only the latest tap's transform can run.
        transformJob?.cancel()
        viewModel.progressState.value = Pair(true, false)
        // LAZY keeps the coroutine from running until start() is called, so it can be held back
        // for non-members.
        transformJob = viewModel.viewModelScope.launch(start = CoroutineStart.LAZY) {
            viewModel.transform(position, model)
        }
        // 配置允许时立即启动任务，否则先挂起并延迟处理
        if (MemberHelper.configBean.isVip?.invoke() ?: false) {
            transformJob?.start()
        } else {
            // Both tasks receive this activity; the delayed one runs 2000 ms later unless
            // onDestroy clears the handler first.
            pendingAction = PendingTransformTask(this)
            handler.postDelayed(DelayedTransformTask(this), 2000L)
        }
    }

}
