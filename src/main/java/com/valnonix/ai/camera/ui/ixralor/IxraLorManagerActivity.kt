/*
 * Screen that lists entries through DigitalUiAdapter and routes each adapter click to a handler
 * object holding this activity. Two projections of viewModel.stateFlow are collected while the
 * lifecycle is at least STARTED, and the view model refreshes on every resume. showDialog is the
 * shared entry for confirmation dialogs, and handleUiState either offers a set-default dialog or
 * opens the result selection screen.
 */
package com.valnonix.ai.camera.ui.ixralor

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valnonix.ai.camera.ui.digitalselect.DigitalSelectResultActivity
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.binding.ActivityIxraLorManagerBinding
import app.ixralor.ui.IxraLorUiState
import app.ixralor.ui.IxraLorViewModel
import app.ixralor.ui.DigitalMakeTaskDialog
import app.ixralor.ui.DigitalUiAdapter
import app.ixralor.ui.FinishClickListener
import app.ixralor.ui.MakeAvatarClickListener
import app.ixralor.ui.MultiCallbackHandler
import app.ixralor.ui.ObserveTasksAction
import app.ixralor.ui.ObserveUiStateAction
import app.ixralor.ui.RetryClickListener
import app.ixralor.ui.SelectResultCallback
import app.ixralor.ui.SetDefaultRunnable
import app.ixralor.ui.TaskFlowProvider
import app.ixralor.ui.UiStateFlowProvider
import app.base.BaseActivity
import util.ToastUtils

class IxraLorManagerActivity : BaseActivity() {
    /**
     * Starts the screen with an explicit Intent carrying no extras.
     */
    object Navigator {
        fun start(context: FragmentActivity) {
            context.startActivity(
                Intent(
                    context,
                    IxraLorManagerActivity::class.java,
                )
            )
        }
    }


    /**
     * Inflated on first access with no parent; setContentView in onCreate is its first use, so the
     * views exist before any listener is attached.
     */
    val binding by lazy {
        ActivityIxraLorManagerBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_digital_double_manager, null, false
            )
        )
    }

    val viewModel by viewModels<IxraLorViewModel>()

    /**
     * Registered during construction, before STARTED as the Activity Result API requires;
     * SelectResultCallback gets this activity for the returned result.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SelectResultCallback(this))

    /**
     * Each callback holds this activity and forwards the clicked row's data to it.
     */
    val adapter by lazy {
        DigitalUiAdapter().apply {
            onPreviewClick = DeleteConfirmHandler(this@IxraLorManagerActivity)

            onProgressClick = TaskClickHandler(this@IxraLorManagerActivity)

            onSetDefaultClick = UiStateHandler(this@IxraLorManagerActivity)

            onIconClick = ResultClickHandler(this@IxraLorManagerActivity)

        }

    }

    /**
     * Overwritten by handleUiState whenever an entry cannot be made default, even if no screen is
     * then launched.
     */
    var pendingUiState: IxraLorUiState? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            binding.root
        )
        StatusBarHelper.initStatusBar(this, true, 2)
        binding.apply {
            content.adapter = adapter
            list.setEnableLoadMore(false)
        }
        // flowWithLifecycle pauses collection below STARTED, and distinctUntilChanged drops equal
        // repeats, so ObserveTasksAction runs only on changes; the UI state collector below works
        // the same way.
        TaskFlowProvider(viewModel.stateFlow.flowWithLifecycle(lifecycle))
            .distinctUntilChanged()
            .onEach(ObserveTasksAction(this@IxraLorManagerActivity))
            .launchIn(this.lifecycleScope)
        UiStateFlowProvider(viewModel.stateFlow.flowWithLifecycle(lifecycle))
            .distinctUntilChanged()
            .onEach(ObserveUiStateAction(this@IxraLorManagerActivity))
            .launchIn(this.lifecycleScope)
        binding.apply {
            binding.showNoting.setOnRetryClickListener(
                RetryClickListener(
                    this@IxraLorManagerActivity
                )
            )

            binding.list.setOnRefreshListener(
                MultiCallbackHandler(
                    this@IxraLorManagerActivity
                )
            )

            binding.includeTitle.leftClickListener = FinishClickListener(
                this@IxraLorManagerActivity
            )
            binding.makeDigital.setOnClickListener(
                MakeAvatarClickListener(
                    binding.makeDigital,
                    this@IxraLorManagerActivity,
                )
            )
        }

        // Restarts on every return to RESUMED, so refresh runs on first show and again after
        // coming back from launched screens.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.refresh()
            }
        }
    }

    fun showDialog(
        content: String,
        url: String?,
        tip: String?,
        runnable: Runnable,
    ) {
        // url and tip may be null; all three values are passed under param: keys in the dialog's
        // arguments Bundle.
        val dialog = DigitalMakeTaskDialog().also {
            it.arguments = bundleOf(
                "param:content" to content,
                "param:image_url" to url,
                "param:image_tip_text" to tip,
            )
            it.onConfirm = DialogCompleteListener(
                runnable
            )
        }
        // The tag is the current time in milliseconds, so successive dialogs normally get distinct
        // tags.
        dialog.show(
            supportFragmentManager,
            System.currentTimeMillis().toString()
        )
    }

    /**
     * Example: canSetDefault true shows the set-default dialog; otherwise a result with code
     * 200002 opens DigitalSelectResultActivity, while a missing result or any other code opens
     * nothing.
     */
    fun handleUiState(uiState: IxraLorUiState) {
        if (uiState.canSetDefault) {
            showDialog(
                ToastUtils.getString(R.string.digital_manager_make_make_default),
                uiState.imageUrl,
                uiState.imageTipText,
                SetDefaultRunnable(this, uiState)
            )
        } else {
            pendingUiState = uiState
            val trainResultBean = viewModel.findTrainResult(
                uiState.taskId
            )
            // The safe call makes a null lookup compare unequal, so a task without a result
            // launches nothing.
            if (trainResultBean?.code == 200002L) {
                // Launched via resultLauncher so the selection's outcome reaches
                // SelectResultCallback.
                resultLauncher.launch(Intent(
                    this, DigitalSelectResultActivity::class.java
                ).also {
                    it.putExtra("param:train_result", trainResultBean)
                    it.putExtra("param:show_back_dialog", false)
                }

                )
            }
        }
    }
}
