package com.valnonix.ai.camera.ui.result

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.dravitro.common.widget.HeadBar
import com.xmhl.photoart.baibian.R
import databinding.ActivityMakeResultBinding
import dialog.LoadingDialog
import format.ListFormatter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import logging.Logger
import app.makeresult.MakeResultViewModel
import app.makeresult.ResultAdapter
import app.makeresult.ResultItemState
import model.ImageItem
import app.util.DebugFlags
import util.IntentExtras
import util.ToastUtils

/**
 * Shows the result images of one generation task and lets the user publish one. Images come either
 * from a task loaded by id or from the image list passed in the intent.
 */
class MakeResultActivity : BaseActivity() {
    /**
     * Inflated with a null parent and attached by setContentView in onCreate. Being lazy, it is
     * built on first use.
     */
    private val binding: ActivityMakeResultBinding by lazy {
        ActivityMakeResultBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_make_result,
                null,
                false
            )
        )
    }
    private val viewModel: MakeResultViewModel by viewModels()

    /**
     * Every string extra falls back to an empty string when the key is absent.
     */
    private val imageTaskId by lazy {
        IntentExtras.getString(intent, "param_image_task_id", "")
    }
    private val thirdId by lazy {
        IntentExtras.getString(
            intent,
            "param_third_id",
            ""
        )
    }
    private val thirdMaterialItemId by lazy {
        IntentExtras.getString(
            intent,
            "third_material_item_id",
            ""
        )
    }
    private val name by lazy {
        IntentExtras.getString(
            intent,
            "param_name",
            ""
        )
    }
    private val coverUrl by lazy {
        IntentExtras.getString(
            intent,
            "param_cover_url",
            ""
        )
    }
    /**
     * API 33 and up uses the typed overload. Older versions use the generic one. A missing extra
     * gives an empty list, so the mapping in onCreate never sees null.
     */
    private val imageUrls by lazy {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent?.getParcelableArrayListExtra(
                "param_image_urls",
                ImageItem::class.java
            )
        } else {
            intent?.getParcelableArrayListExtra<ImageItem>("param_image_urls")
        } ?: arrayListOf<ImageItem>()
    }

    var loadingDialog: LoadingDialog? = null

    private val imageAdapter = ResultAdapter()

    companion object Launcher {
        fun launch(
            context: FragmentActivity,
            thirdId: String,
            thirdMaterialItemId: String,
            name: String,
            coverUrl: String,
            imageTaskId: String
        ) {
            // Only the five string extras are set here, not param_image_urls.
            val intent = Intent(context, MakeResultActivity::class.java)
            intent.putExtra("param_third_id", thirdId)
            intent.putExtra("third_material_item_id", thirdMaterialItemId)
            intent.putExtra("param_name", name)
            intent.putExtra("param_cover_url", coverUrl)
            intent.putExtra("param_image_task_id", imageTaskId)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        com.google.gson.internal.e_2.l(this, true, 2)
        binding.resultList.adapter = imageAdapter
        // Collects only while the lifecycle is at least STARTED. Equal consecutive states are
        // dropped, so the rotate animation is not restarted for duplicates.
        viewModel.uiState.flowWithLifecycle(lifecycle).distinctUntilChanged().onEach {
            binding.pbCircle.isVisible = it.isLoading
            binding.tvProgress.isVisible = it.isLoading
            binding.pbLine.isVisible = it.isLoading
            if (it.isLoading) {
                binding.pbCircle.startRotateAnim()
            } else {
                binding.pbCircle.stopRotateAnim()
            }
            binding.pbLine.progress = it.progress
            binding.tvProgress.text = "${it.progress}%"
            // The list is replaced only on success, so any other state keeps the list already
            // shown.
            if (it.isSuccess) {
                imageAdapter.submitList(it.list)
            }
        }.launchIn(lifecycleScope)
        binding.headBar.setOnBackClickListener { presentActivity ->
            if (presentActivity?.isFinishing == false) {
                presentActivity.finish()
            }
        }
        binding.headBar.onHeaderClickListener = object : HeadBar.OnHeaderClickListener {
            override fun onRightClick(activity: Activity?) {
                activity?.finish()
            }
        }
        binding.closeButton.setOnClickListener {
            finish()
        }
        // At least one item needs a wallId, and then the first item must have one too. For
        // example, wallIds ["", "w2"] pass the first check but stop at the first-item check.
        binding.publishButton.setOnClickListener {
            val list = viewModel.displayList
            if (list.isEmpty()) {
                ToastUtils.showDebugText(this, R.string.dd_no_images_to_publish)
                return@setOnClickListener
            }
            if (list.none { item -> item.wallId.isNotEmpty() }) {
                ToastUtils.showDebugText(this, R.string.dd_no_images_to_publish)
                return@setOnClickListener
            }
            val item = list.getOrNull(0)
            if (item == null) {
                ToastUtils.showDebugText(this, R.string.single_make_item_not_exist)
                return@setOnClickListener
            }
            if (item.wallId.isEmpty()) {
                ToastUtils.showDebugText(this, R.string.single_make_item_not_exist)
                return@setOnClickListener
            }

            // Started through resultLauncher so that a successful publish also closes this screen.
            startActivityFromCenter(
                PublishActivity.PublishLauncher.getIntent(
                    item.wallId,
                    item.imageUrl,
                    name = "",
                    fromResult = true
                ),
                resultLauncher
            )
        }
        // Enabled from the start, so system back always finishes this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }

        })
        // Publishes the tapped item. An empty list, an out-of-range index or an empty wallId shows
        // a toast instead.
        imageAdapter.onItemClick = { clickIndex   ->
            val list = viewModel.displayList
            if (list.isEmpty()) {
                ToastUtils.showDebugText(this, R.string.dd_they_dont_want_it_again)
            } else {
                val remix = list.getOrNull(clickIndex)
                if (remix == null) {
                    ToastUtils.showDebugText(this, R.string.dd_they_dont_want_it_again)
                } else {
                    if (remix.wallId.isEmpty()) {
                        ToastUtils.showDebugText(this, R.string.dd_they_dont_want_it_again)
                    } else {
                        startActivityFromCenter(
                            PublishActivity.PublishLauncher.getIntent(
                                remix.wallId,
                                remix.imageUrl,
                                name = "",
                                fromResult = true
                            ),
                            resultLauncher
                        )

                    }
                }

            }
        }
        if (DebugFlags.isDebug()) {
            val message = "loadData, imageTaskId: $imageTaskId, thirdId: $thirdId, " +
                "thirdMaterialItemId: $thirdMaterialItemId, name: $name, coverUrl: $coverUrl, " +
                "imgUrls: ${ListFormatter.format(imageUrls)}"
            // A null logTag falls back to the fixed tag.
            Logger.d("[${viewModel.logTag ?: "REFACE_TAG"}] $message")
        }
        // Without a task id the result images are taken from the intent directly
        if (TextUtils.isEmpty(imageTaskId)) {
            if (DebugFlags.isDebug()) {
                val message = "------------showResultTask, thirdId: $thirdId, " +
                    "thirdMaterialItemId: $thirdMaterialItemId, name: $name, coverUrl: $coverUrl, " +
                    "imgUrls: ${ListFormatter.format(imageUrls)}"
                Logger.d("[${viewModel.logTag ?: "REFACE_TAG"}] $message")
            }
            // Each intent image keeps only its wallId and imageUrl.
            viewModel.mutableUiState.update { state ->
                state.copy(
                    name = name,
                    coverUrl = coverUrl,
                    thirdId = thirdId,
                    thirdMaterialItemId = thirdMaterialItemId,
                    list = imageUrls.map { ResultItemState(it.wallId, it.imageUrl) },
                    status = 1000003
                )
            }
        } else {
            // Results arrive through uiState and are rendered by the collector above.
            viewModel.loadImageTask(imageTaskId, thirdId, thirdMaterialItemId, name, coverUrl)
        }
    }

    /**
     * Registered in a property initializer, so registration happens before the activity is
     * STARTED, as registerForActivityResult requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (IntentExtras.getBoolean(
                    result.data,
                    "result_param_publish_success",
                    false
                )
            ) {
                // Closes only when the result explicitly reports success. Missing data or a
                // missing extra counts as false.
                finish()
            }
        }
}
