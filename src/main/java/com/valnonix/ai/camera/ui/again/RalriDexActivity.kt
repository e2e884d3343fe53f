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
import app.binding.RalriDexBinding
import com.google.gson.internal.e_2
import com.xmhl.photoart.baibian.R
import config.AppConfig
import ui.dialog.ConfirmDialog
import ui.dialog.IndexedConfirmDialog
import image.ImageItem
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ralridex.CloseClickListener
import ralridex.RalriDexBackCallback
import app.ralridex.RalriDexBackClick
import ralridex.RalriDexClickListener
import ralridex.RalriDexViewModel
import app.ralridex.PhotoDownloadClickListener
import app.ralridex.PhotoSaveClickListener
import app.ralridex.PublishClickListener
import app.ralridex.RetryClickListener
import util.IntentExtras
import util.ToastUtils
import widget.LoadingDialog

/**
 * 再拍一次页面
 */
class RalriDexActivity : BaseActivity() {

    val binding: RalriDexBinding by lazy {
        RalriDexBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_make_again,
                null,
                false
            )
        )
    }

    lateinit var loadingDialog: LoadingDialog

    /**
     * Every string extra that is absent is read as "".
     */
    private val templateName by lazy { IntentExtras.getString(intent, KEY_TEMPLATE_NAME, "") }

    private val thirdId by lazy { IntentExtras.getString(intent, KEY_THIRD_ID, "") }

    private val imageTaskId by lazy { IntentExtras.getString(intent, KEY_IMAGE_TASK_ID, "") }

    private val thirdMaterialItemUrl by lazy { IntentExtras.getString(intent, KEY_THIRD_MATERIAL_ITEM_URL, "") }

    private val thirdMaterialItemId by lazy { IntentExtras.getString(intent, KEY_THIRD_MATERIAL_ITEM_ID, "") }

    private val collectionImgUrl by lazy { IntentExtras.getString(intent, KEY_COLLECTION_IMG_URL, "") }

    private val imgUrls: ArrayList<ImageItem> by lazy {
        // API 33 and later use the typed overload, older versions the deprecated one. A missing
        // extra gives an empty list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableArrayListExtra(KEY_IMG_URLS, ImageItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableArrayListExtra<ImageItem>(KEY_IMG_URLS)
        } ?: arrayListOf()
    }

    var lastView: View? = null

    val viewModel: RalriDexViewModel by viewModels()

    // 发布成功后关闭当前页面
    val publishLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (IntentExtras.getBoolean(result.data, "result_param_publish_success", false)) {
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
            titleRes: Int,
            amount: Long,
            onConfirm: () -> Unit
        ) {
            ConfirmDialog.newInstance(titleRes, amount)
                .apply {
                    setConfirmCallback(onConfirm)
                }.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }


        /**
         * 显示价格类确认对话框
         */
        fun showIndexedDialog(
            activity: RalriDexActivity,
            titleRes: Int,
            amount: Long,
            index: Int,
            onConfirm: () -> Unit
        ) {
            IndexedConfirmDialog.newInstance(
                titleRes,
                ToastUtils.toIndex(index),
                amount
            ).apply {
                setConfirmCallback(onConfirm)
            }.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is inflated with no parent; this call attaches its root as the content view.
        setContentView(binding.root)

        e_2.l(this, true, 2)
        val balanceInfo = AppConfig.balanceInfo()
        // Shows the balance amount plus the gift amount, formatted by ToastUtils.formatAmount with
        // 100.
        binding.priceText.text =
            "+" + ToastUtils.formatAmount(balanceInfo.amount + balanceInfo.giftAmount, 100) + "元"

        // The shared view's transition name follows imageId. flowWithLifecycle collects only while
        // the page is at least STARTED, and distinctUntilChanged skips state updates that leave
        // imageId unchanged.
        viewModel.uiStateFlow
            .flowWithLifecycle(lifecycle)
            .map { it.imageId }
            .distinctUntilChanged()
            .onEach { imageId ->
                lastView?.transitionName = imageId
            }
            .launchIn(lifecycleScope)

        // Only ralriDexTxt is compared, so the label is rewritten only when that text changes,
        // not on every state emission.
        viewModel.uiStateFlow.flowWithLifecycle(lifecycle)
            .distinctUntilChanged { old, new -> old.ralriDexTxt == new.ralriDexTxt }
            .onEach { state ->
                binding.ralriDexText.text = state.ralriDexTxt
            }
            .launchIn(lifecycleScope)

        with(binding) {
            titleBar.onBackClick = RalriDexBackClick(this@RalriDexActivity)
            publishLayout.setOnClickListener(PublishClickListener(publishLayout, this@RalriDexActivity))
            downloadLayout.setOnClickListener(PhotoDownloadClickListener(downloadLayout, this@RalriDexActivity))
            saveLayout.setOnClickListener(PhotoSaveClickListener(saveLayout, this@RalriDexActivity))
            retryLayout.setOnClickListener(RetryClickListener(retryLayout, this@RalriDexActivity))
            ralriDexText.setOnClickListener(RalriDexClickListener(ralriDexText, this@RalriDexActivity))
            closeText.setOnClickListener(CloseClickListener(closeText, this@RalriDexActivity))
        }

        // Adds RalriDexBackCallback to the back dispatcher, so system back goes to it.
        onBackPressedDispatcher.addCallback(onBackPressed = RalriDexBackCallback(this))

        // 初始化状态
        viewModel.state.update {
            // Requires at least one image. The image whose url matches collectionImgUrl is
            // selected, otherwise the first one; an empty list throws IndexOutOfBoundsException.
            val selectedImage = imgUrls.find { image -> image.url == collectionImgUrl }
                ?: imgUrls[0]

            it.copy(
                ralriDexTxt = templateName,
                imgUrlList = imgUrls,
                thirdId = thirdId,
                thirdMaterialItemUrl = thirdMaterialItemUrl,
                thirdMaterialItemId = thirdMaterialItemId,
                imageId = imageTaskId,
                currImageInfo = selectedImage,
                ralriDexImgUrl = collectionImgUrl,
                ralriDexProgress = 0L,
                paidCount = AppConfig.userInfo().paidCount,
            )
        }

        checkState()
    }

    private fun checkState() {
        viewModel.viewModelScope.launch {
            // The fetch is keyed on the task id from the intent, "" when absent.
            viewModel.fetchCollect(imageTaskId)
        }
    }

    override fun onPause() {
        super.onPause()
        // The animation runs only while the page is resumed.
        binding.animationView.stop()
    }

    override fun onResume() {
        super.onResume()
        binding.animationView.start()
        // The balance is reloaded on every resume, so changes made on other pages show on return.
        viewModel.viewModelScope.launch {
            viewModel.refreshBalance()
        }
    }

    override fun finish() {
        // Clears the transition name before closing, so lastView no longer carries the task id
        // once this page is gone.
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
            Intent(context, RalriDexActivity::class.java).apply {
                putExtra(KEY_TEMPLATE_NAME, materialCategoryName)
                putExtra(KEY_THIRD_ID, thirdId)
                putExtra(KEY_THIRD_MATERIAL_ITEM_ID, thirdMaterialItemId)
                putExtra(KEY_IMAGE_TASK_ID, imageTaskId)
                putExtra(KEY_THIRD_MATERIAL_ITEM_URL, thirdMaterialItemUrl)
                // When this is null the extra is left out, and the page then reads the collection
                // url as "".
                if (ralriDexImgUrl != null) {
                    putExtra(KEY_COLLECTION_IMG_URL, ralriDexImgUrl)
                }
                // putParcelableArrayListExtra needs an ArrayList, so any List is copied into one.
                putParcelableArrayListExtra(KEY_IMG_URLS, ArrayList(imgUrls))


                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        }
    }

}
