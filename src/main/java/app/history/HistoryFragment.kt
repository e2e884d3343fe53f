/*
 * Shows task history as a list, with a state view for loading, empty, content and retry. Two
 * streams come from the same items state, one carrying the item list and one carrying the count.
 * The list stream feeds the adapter. The count stream picks the state view mode and also drives a
 * loading dialog and delete toasts. Both streams are collected only while the lifecycle is at
 * least STARTED and skip values equal to the one before. Adapter callbacks open detail or result
 * screens, offer to remake failed records, or confirm deletes through a reused TaskDialog.
 */
package app.history

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapters.HistoryAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import app.base.BaseDialogFragment
import app.annotation.BindEventBus
import com.valnonix.ai.camera.ui.again.RalriDexActivity
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder
import app.binding.FragmentHistoryBinding
import app.home.PageStates
import dialog.MessageDialog
import dialog.TaskDialog
import event.ImageTaskEvent
import json.JsonUtils
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.dialog.LoadingDialog
import log.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.reset.AvatarViewModel
import util.DebugFlags
import util.ToastUtils

@BindEventBus
class HistoryFragment : BaseDialogFragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentHistoryBinding
    /**
     * Created on the first delete click and reused for every later one.
     */
    var progressDialog: TaskDialog? = null
    var alertDialog: MessageDialog? = null
    /**
     * Created the first time the count equals 100000001 and reused afterwards.
     */
    private var loadingDialog: LoadingDialog? = null
    private val adapter by lazy { HistoryAdapter() }

    val viewModel: AvatarViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = FragmentHistoryBinding.bind(
            inflater.inflate(
                R.layout.fragment_history,
                container,
                false
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter

        // flowWithLifecycle with its default STARTED state pauses collection while the fragment is
        // stopped and restarts it when the fragment starts again.
        ListFlowMapper(viewModel.itemsState.flowWithLifecycle(lifecycle))
            .distinctUntilChanged()
            .onEach {
                if (DebugFlags.isDebug()) {
                    val message = "updateUiState, list: ${JsonUtils.toJson(it)}"
                    Logger.log("[${logTag ?: "REFACE_TAG"}] $message")
                }
                // Scroll back to the top when the new list is longer than the shown one
                val scrollToTop = it.size > adapter.itemCount
                // If 5 rows are shown and 7 arrive, scrollToTop is true and the list jumps to row
                // 0 inside the callback. If 7 arrive while 9 are shown, it does not scroll.
                adapter.submitList(it) {
                    if (scrollToTop) {
                        binding.recyclerView.scrollToPosition(0)
                    }
                }
            }
            .launchIn(AppContextHolder.getLifecycleScope(this))

        // Because of distinctUntilChanged, the same count arriving twice in a row runs this block
        // once. For example, 100000002 followed by 100000002 shows a single toast.
        CountFlowMapper(viewModel.itemsState.flowWithLifecycle(lifecycle))
            .distinctUntilChanged()
            .onEach { state ->
                if (DebugFlags.isDebug()) {
                    val message = "updateUiState, state: ${state}"
                    Logger.log("[${logTag ?: "REFACE_TAG"}] $message")
                }
                when {
                    // Checks run in order and the first match wins. The success branch also
                    // dismisses any open alert dialog.
                    PageStates.isLoading(state) ->
                        binding.stateView.showLoading()

                    PageStates.isEmpty(state) ->
                        binding.stateView.showEmpty()

                    PageStates.isSuccess(state) -> {
                        binding.stateView.showContent()
                        alertDialog?.dismiss()
                    }

                    PageStates.isError(state) ->
                        binding.stateView.showRetry()

                    else -> {
                        if (DebugFlags.isDebug()) {
                            Logger.log("[${logTag ?: "REFACE_TAG"}] 未知问题")
                        }
                    }
                }

                if (DebugFlags.isDebug()) {
                    val message = "updateDeleteState, state: ${state}"
                    Logger.log("[${logTag ?: "REFACE_TAG"}] $message")
                }

                // The same count is compared again here, after the state view is set. Any value
                // other than the three listed only dismisses the loading dialog, if one exists.
                if (state == 100000001) {
                    // Builds the dialog only when none exists yet, passing a null loading text.
                    loadingDialog ?: let {
                        loadingDialog = LoadingDialog().apply {
                            arguments = bundleOf("param:loading_content" to null)
                        }
                    }
                    // A timestamp tag gives each show call a distinct tag.
                    loadingDialog?.show(childFragmentManager, System.currentTimeMillis().toString())
                } else if (state == 100000002) {
                    loadingDialog?.dismissDialog()

                    ToastUtils.showToast(R.string.delete_success)
                } else if (state == 100000003) {
                    loadingDialog?.dismissDialog()

                    ToastUtils.showToast(R.string.delete_failed)
                } else {
                    loadingDialog?.dismissDialog()
                }
            }
            .launchIn(AppContextHolder.getLifecycleScope(this))

        // Wires the retry button each time the error layout is inflated.
        binding.stateView.setOnInflateListener(StateInflateListener(this))

        adapter.onGalleryClick = { result, item ->
            if (DebugFlags.isDebug()) {
                val message = "mOnGalleryClick, clickImgInfo: ${result?.let { JsonUtils.toJson(it) }}, item: ${JsonUtils.toJson(item)}"
                Logger.log("[${logTag ?: "REFACE_TAG"}] $message")
            }

            if (activity != null && result != null) {
                // Runs only when the fragment is attached to an activity and the click carried a
                // result. Otherwise the click does nothing.
                RalriDexActivity.Navigator.start(
                    requireActivity(),
                    item.name,
                    item.third_id,
                    item.third_material_item_id,
                    item.task_id,
                    item.cover_url,
                    item.image_urls,
                    null
                )
            }
        }
        adapter.onResultClick = { item ->
            // A failed record asks whether to make it again.
            if (item.failed) ShowDialogLambda(this, item.task_id)() else activity?.apply {
                // With no image URLs the launcher receives the task id. With URLs an explicit
                // intent carries them instead.
                if (item.image_urls.isEmpty()) {
                    MakeResultActivity.MakeResultLauncher.launch(
                        this,
                        item.third_id,
                        item.third_material_item_id,
                        item.name,
                        item.cover_url,
                        item.task_id
                    )
                } else {
                    val intent = Intent(this, MakeResultActivity::class.java).apply {
                        putExtra("param_third_id", item.third_id)
                        putExtra("third_material_item_id", item.third_material_item_id)
                        putExtra("param_name", item.name)
                        putExtra("param_cover_url", item.cover_url)
                        // The URL list is copied into an ArrayList so it can be stored as an
                        // intent extra.
                        putExtra("param_image_urls", ArrayList(item.image_urls))
                    }
                    startActivity(intent)
                }
            }
        }

        adapter.mClickListener = { item ->
            val taskId = item.task_id
            if (progressDialog == null) {
                progressDialog = TaskDialog()
            }
            progressDialog?.let {
                // onConfirm is replaced on every click, so confirming deletes the task of the most
                // recently clicked item.
                it.onConfirm = { viewModel.deleteTask(taskId) }
                it.show(childFragmentManager, System.currentTimeMillis().toString())
            }
        }

        // Refreshes once every collector and click handler is in place.
        viewModel.refresh()
    }

    /**
     * Delivered on the main thread. The isAdded check skips the refresh once the fragment is
     * detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageTaskSubmit(ignore: ImageTaskEvent) {
        // 任务提交成功，刷新历史列表
        if (isAdded) {
            viewModel.refresh()
        }
    }
}
