/*
 * Shows the outcome of an image-making job. It reads the job's identifiers from the launching
 * intent. It then either asks the view model to load the task or seeds the view model's UI state
 * with images passed in the intent, and renders that state through two lifecycle-bound collectors.
 * Close, publish, back and result-image clicks are handed to helper objects built with this
 * activity. The publish flow comes back through resultLauncher.
 */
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
import app.common.startRotateAnim
import app.common.stopRotateAnim
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import log.Logger
import app.makeresult.MakeResultViewModel
import app.makeresult.RalriDexLambda
import app.makeresult.ResultAdapter
import app.makeresult.ResultBackCallback
import app.makeresult.ResultCloseListener
import app.makeresult.ThrottledPublishClickListener
import app.makeresult.ThrottledTextClickListener
import app.makeresult.UiStateUpdateLambda
import app.makeresult.ResultItemState
import model.ImageItem
import util.DebugFlags
import util.IntentExtras
import util.ToastUtils

class MakeResultActivity : BaseActivity() {
    /**
     * Inflated without a parent on first use. The first access is setContentView in onCreate, so
     * every later access sees that same view tree.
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
    /**
     * Gives code outside this class read-only access to the private binding.
     */
    val mBinding get() = binding
    val viewModel: MakeResultViewModel by viewModels()

    /**
     * Each intent extra is read lazily on first access, which happens in onCreate. A missing extra
     * gives an empty string.
     */
    val imageTaskId by lazy {
        IntentExtras.getString(intent, "param_image_task_id", "")
    }
    val thirdId by lazy {
        IntentExtras.getString(
            intent,
            "param_third_id",
            ""
        )
    }
    val thirdMaterialItemId by lazy {
        IntentExtras.getString(
            intent,
            "third_material_item_id",
            ""
        )
    }
    val name by lazy {
        IntentExtras.getString(
            intent,
            "param_name",
            ""
        )
    }
    val coverUrl by lazy {
        IntentExtras.getString(
            intent,
            "param_cover_url",
            ""
        )
    }
    /** The images handed over without a task id (a missing extra gives an empty list). */
    @Suppress("UNCHECKED_CAST")
    private val imageUrls by lazy {
        intent?.getSerializableExtra("param_image_urls") as? ArrayList<ImageItem> ?: arrayListOf()
    }

    /**
     * Starts null, and nothing in this class assigns it.
     */
    var loadingDialog: LoadingDialog? = null

    val imageAdapter = ResultAdapter()

    /**
     * launch fills five extras but never param_image_urls. A caller that passes an empty
     * imageTaskId therefore gets an empty imageUrls list and an empty result list in onCreate.
     */
    companion object MakeResultLauncher {
        fun launch(
            context: FragmentActivity,
            thirdId: String,
            thirdMaterialItemId: String,
            name: String,
            coverUrl: String,
            imageTaskId: String
        ) {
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
        // This is the first access to binding, so it creates the views that the adapter and
        // listener setup below use.
        setContentView(binding.root)
        com.google.gson.internal.StatusBarHelper.initStatusBar(this, true, 2)
        binding.resultList.adapter = imageAdapter
        // Collects only while the lifecycle is at least STARTED; equal consecutive states are dropped.
        viewModel.uiState.flowWithLifecycle(lifecycle).distinctUntilChanged().onEach(UiStateUpdateLambda(this)).launchIn(lifecycleScope)
        // The second collector drives only the loading views. All three are visible while
        // isLoading is true, and the spinner rotates only then. Progress is mirrored as both bar
        // value and text; for example, progress 40 sets the bar to 40 and the label to "40%".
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
        }.launchIn(lifecycleScope)
        // The null-aware comparison is false for a null activity, so finish runs only for a
        // non-null activity that is not already finishing.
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
        binding.closeButton.setOnClickListener(ResultCloseListener(this))
        // The checks run in order. An empty list, or one where no item has a wallId, gives the
        // first message. Otherwise the first item itself must have a wallId, so a list whose only
        // wallId is on a later item gets the second message and nothing is published.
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
            // Opens the publish editor; a successful publish also closes this screen (resultLauncher).
            ThrottledPublishClickListener(binding.publishButton, this).onClick(it)
        }
        binding.clRalriDex.setOnClickListener(ThrottledTextClickListener(binding.clRalriDex, this))
        onBackPressedDispatcher.addCallback(this, ResultBackCallback(this))
        // A result image opens the result detail (make again, collect, save).
        imageAdapter.onItemClick = RalriDexLambda(this)
        // Debug-only trace of the launch parameters. A null logTag falls back to REFACE_TAG.
        if (DebugFlags.isDebug()) {
            val message = "loadData, imageTaskId: $imageTaskId, thirdId: $thirdId, " +
                "thirdMaterialItemId: $thirdMaterialItemId, name: $name, coverUrl: $coverUrl, " +
                "imgUrls: ${ListFormatter.format(imageUrls)}"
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
            // Seeds the state in one update with the launch fields, one ResultItemState per passed
            // image (its id and url) and a fixed state code. No load request is made on this path.
            viewModel.mutableUiState.update { state ->
                state.copy(
                    name = name,
                    coverUrl = coverUrl,
                    thirdId = thirdId,
                    thirdMaterialItemId = thirdMaterialItemId,
                    list = imageUrls.map { ResultItemState(it.id, it.url) },
                    state = 1000003
                )
            }
        } else {
            // With a task id, the view model fetches the task and is given the same launch fields.
            viewModel.loadImageTask(imageTaskId, thirdId, thirdMaterialItemId, name, coverUrl)
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the result API requires. Only a result carrying result_param_publish_success set to true
     * closes the screen.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (IntentExtras.getBoolean(
                    result.data,
                    "result_param_publish_success",
                    false
                )
            ) {
                finish()
            }
        }
}
