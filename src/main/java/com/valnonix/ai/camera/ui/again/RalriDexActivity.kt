/*
 * Shows a repeat-shot screen for one image task. Navigator packs the template, third-party, task
 * and image-list values into Intent extras, and onCreate reads them lazily and writes them into
 * the view model's state. It then asks the view model to fetch the collection data for the task.
 * Three lifecycle-bound collectors on viewModel.uiStateFlow drive the view: one keeps lastView's
 * transition name equal to the task id, and the other two pass de-duplicated states to updater
 * objects. Every click listener is built with this activity, and onResume and onPause start and
 * stop the animation and refresh the balance.
 */
package com.valnonix.ai.camera.ui.again

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import app.dialog.ConfirmDialog
import app.dialog.LoadingDialog
import app.ralridex.CollectStateUpdater
import app.ralridex.RalriDexUiStateUpdater
import app.ralridex.RalriDexViewModel
import app.ralridex.SubmitTrainClickListener
import app.ralridex.ThrottledClickListener
import app.ralridex.ImageIdFlow
import app.common.start
import app.common.stop
import app.ralridex.UiStateSameIdComparator
import app.binding.RalriDexBinding
import com.xmhl.photoart.baibian.R
import config.AppConfig
import model.ImageItem
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ralridex.RalriDexBackClick
import app.ralridex.PhotoDownloadClickListener
import app.ralridex.PhotoSaveClickListener
import app.ralridex.PublishClickListener
import app.ralridex.RetryClickListener
import util.IntentExtras
import util.ToastUtils

/**
 * 再拍一次页面
 */
class RalriDexActivity : BaseActivity() {

    /**
     * The layout is inflated without a parent and not attached, then bound on first access.
     * onCreate hands binding.root to setContentView, so that first access happens there.
     */
    val binding: RalriDexBinding by lazy {
        RalriDexBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_make_again,
                null,
                false
            )
        )
    }

    var extraHelper: LoadingDialog? = null

    /**
     * Each extra is read from the intent only on first access. A missing key yields the default,
     * so these strings are never null.
     */
    private val templateName by lazy { IntentExtras.getString(intent, KEY_TEMPLATE_NAME, "") }

    val thirdId by lazy { IntentExtras.getString(intent, KEY_THIRD_ID, "") }

    private val imageTaskId by lazy { IntentExtras.getString(intent, KEY_IMAGE_TASK_ID, "") }

    private val thirdMaterialItemUrl by lazy { IntentExtras.getString(intent, KEY_THIRD_MATERIAL_ITEM_URL, "") }

    private val thirdMaterialItemId by lazy { IntentExtras.getString(intent, KEY_THIRD_MATERIAL_ITEM_ID, "") }

    private val collectionImgUrl by lazy { IntentExtras.getString(intent, KEY_COLLECTION_IMG_URL, "") }

    @Suppress("UNCHECKED_CAST")
    private val imgUrls: ArrayList<ImageItem> by lazy {
        // A missing extra, or one that is not an ArrayList, gives an empty list. Each element is
        // cast unchecked to ImageItem.
        intent?.getSerializableExtra(KEY_IMG_URLS) as? ArrayList<ImageItem> ?: arrayListOf()
    }

    /**
     * When set, its transitionName follows the current imageTaskId, and finish clears it.
     */
    var lastView: View? = null

    val viewModel: RalriDexViewModel by viewModels()

    // 发布成功后关闭当前页面
    val publishLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (IntentExtras.getBoolean(result.data, "result_param_publish_success", false)) {
                // Only a result whose data carries result_param_publish_success set to true closes
                // this page. A cancelled result or a missing flag leaves it open. Registration
                // happens during construction, which the Activity Result API requires before the
                // activity is started.
                finish()
            }
        }

    companion object {
        private const val KEY_TEMPLATE_NAME = "param_template_name"
        private const val KEY_THIRD_ID = "param_third_id"
        private const val KEY_IMAGE_TASK_ID = "param_image_task_id"
        private const val KEY_THIRD_MATERIAL_ITEM_URL = "third_material_item_url"
        private const val KEY_THIRD_MATERIAL_ITEM_ID = "third_material_item_id"
        private const val KEY_COLLECTION_IMG_URL = "param_collection_img_url"
        private const val KEY_IMG_URLS = "param_img_urls"

        /**
         * 显示一般确认对话框
         */
        fun showDialog(
            activity: RalriDexActivity,
            progress: Int,
            totalBytes: Long,
            positiveClick: () -> Unit
        ) {
            // The current time in milliseconds is the fragment tag, so dialogs shown at different
            // moments get different tags.
            ConfirmDialog.newInstance(ToastUtils.getString(R.string.download_confirm_tip, progress, totalBytes))
                .apply {
                    onConfirm = positiveClick
                }.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }

        /**
         * 显示价格类确认对话框
         */
        fun showIndexedDialog(
            activity: RalriDexActivity,
            progress: Int,
            totalBytes: Long,
            index: Int,
            positiveClick: () -> Unit
        ) {
            // Same flow as showDialog, with ToastUtils.getString(index) inserted as the first
            // format argument ahead of progress and totalBytes.
            ConfirmDialog.newInstance(ToastUtils.getString(R.string.recharge_confirm_tip, ToastUtils.getString(index), progress, totalBytes))
                .apply {
                    onConfirm = positiveClick
                }.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        com.google.gson.internal.StatusBarHelper.initStatusBar(this, true, 2)
        // The label shows the sum of baseAmount and bonusAmount, passed with 100 to
        // ToastUtils.formatAmount, with "+" before it and "元" after it. It is set once here, not
        // on resume.
        val balanceInfo = AppConfig.getBalanceInfo()
        binding.priceText.text =
            "+" + ToastUtils.formatAmount(balanceInfo.baseAmount + balanceInfo.bonusAmount, 100) + "元"

        // flowWithLifecycle collects only while the activity is at least STARTED and restarts
        // collection when it returns. distinctUntilChanged on the mapped id means lastView is
        // touched only when imageTaskId changes, not on every emission.
        viewModel.uiStateFlow
            .flowWithLifecycle(lifecycle)
            .map { it.imageTaskId }
            .distinctUntilChanged()
            .onEach { imageId ->
                lastView?.transitionName = imageId
            }
            .launchIn(lifecycleScope)

        // Only ralriDexTxt is compared, so the label is rewritten only when that text changes,
        // not on every state emission.
        viewModel.uiStateFlow.flowWithLifecycle(lifecycle)
            .distinctUntilChanged(UiStateSameIdComparator)
            .onEach(RalriDexUiStateUpdater(this)::update)
            .launchIn(lifecycleScope)
        // The collect icon follows the collection row of this task.
        ImageIdFlow(viewModel.uiStateFlow.flowWithLifecycle(lifecycle)).distinctUntilChanged()
            .onEach(CollectStateUpdater(this)::update).launchIn(lifecycleScope)

        // Every handler below is constructed with this activity. The two back targets, titleBar
        // and closeText, share the RalriDexBackClick type but get separate instances.
        with(binding) {
            titleBar.setOnClickListener(RalriDexBackClick(this@RalriDexActivity))
            publishLayout.setOnClickListener(PublishClickListener(publishLayout, this@RalriDexActivity))
            downloadLayout.setOnClickListener(PhotoDownloadClickListener(downloadLayout, this@RalriDexActivity))
            saveLayout.setOnClickListener(PhotoSaveClickListener(saveLayout, this@RalriDexActivity))
            retryLayout.setOnClickListener(RetryClickListener(retryLayout, this@RalriDexActivity))
            ralriDexText.setOnClickListener(SubmitTrainClickListener(ralriDexText, this@RalriDexActivity))
            closeText.setOnClickListener(RalriDexBackClick(this@RalriDexActivity))
            shareLayout.setOnClickListener(ThrottledClickListener(shareLayout, this@RalriDexActivity))
        }

        // Adds RalriDexBackCallback to the back dispatcher, so system back goes to it.
        onBackPressedDispatcher.addCallback(this) { finish() }

        // 初始化状态
        viewModel.state.update {
            // The cover is the image whose url equals collectionImgUrl. When none matches, the
            // first image is used, so imgUrls must hold at least one entry or imgUrls[0] throws.
            val selectedImage = imgUrls.find { image -> image.url == collectionImgUrl }
                ?: imgUrls[0]

            // update applies this copy atomically to the current state, so fields not named here
            // keep their values. The collectors registered above are not yet collecting in
            // onCreate, so they receive this seeded state once the activity starts.
            it.copy(
                status = 300002,
                name = templateName,
                images = imgUrls,
                thirdId = thirdId,
                thirdMaterialItemUrl = thirdMaterialItemUrl,
                thirdMaterialItemId = thirdMaterialItemId,
                imageTaskId = imageTaskId,
                cover = selectedImage,
                ralriDexImgUrl = collectionImgUrl,
                paidCount = AppConfig.getUserInfo().paidCount,
            )
        }

        checkState()
    }

    private fun checkState() {
        // This runs in viewModelScope rather than lifecycleScope, so the fetch is not cancelled
        // when this activity instance is destroyed.
        viewModel.viewModelScope.launch {
            viewModel.fetchCollect(imageTaskId)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopped here and restarted in onResume, so the animation runs only while the page is in
        // the foreground.
        binding.animationView.stop()
    }

    override fun onResume() {
        super.onResume()
        binding.animationView.start()
        // The balance is refreshed on every resume, including the first one after onCreate.
        viewModel.viewModelScope.launch {
            viewModel.refreshBalance()
        }
    }

    override fun finish() {
        // Runs for back presses too, because the dispatcher callback calls finish.
        lastView?.transitionName = null

        super.finish()
    }


    object Navigator {
        fun start(
            context: FragmentActivity,
            materialCategoryName: String,
            thirdId: String,
            thirdMaterialItemId: String,
            imageTaskId: String,
            thirdMaterialItemUrl: String,
            imgUrls: List<ImageItem>,
            ralriDexImgUrl: String?,
        ) {
            // An absent ralriDexImgUrl writes no extra, so collectionImgUrl falls back to its
            // default. The list is copied into an ArrayList so it can travel as a Serializable
            // extra; its elements must be serializable as well.
            Intent(context, RalriDexActivity::class.java).apply {
                putExtra(KEY_TEMPLATE_NAME, materialCategoryName)
                putExtra(KEY_THIRD_ID, thirdId)
                putExtra(KEY_THIRD_MATERIAL_ITEM_ID, thirdMaterialItemId)
                putExtra(KEY_IMAGE_TASK_ID, imageTaskId)
                putExtra(KEY_THIRD_MATERIAL_ITEM_URL, thirdMaterialItemUrl)
                if (ralriDexImgUrl != null) {
                    putExtra(KEY_COLLECTION_IMG_URL, ralriDexImgUrl)
                }
                putExtra(KEY_IMG_URLS, ArrayList(imgUrls))


                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        }
    }

}
