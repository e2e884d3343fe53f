/*
 * Drives a multi-face detect screen that shows one of three layouts based on the status in the
 * fragment-scoped training view model's uiState, and feeds each state's lists into four adapters.
 * A prepare bean held by the activity-scoped view model links the steps. state0Prepare starts the
 * training preparation from it, each Default, NeedUpload or Success state writes a non-null bean
 * back, and both picture upload and submission read it and do nothing when it is null. The upload
 * buttons open a picture dialog whose chosen paths come back through onPicSelect. The submit frame
 * leads to submitTrain, which on success opens the making activity and finishes this one.
 */
package app.media

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.binding.DigitalMultipleFaceDetectBinding
import app.dialog.LoadingDialog
import avatarmake.DigitalMakeViewModel
import app.member.LoadingFragment
import network.ApiException
import util.ToastUtils
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.dialog.PicSelectDialog

class DigitalMultipleFaceDetectFragment :
    LoadingFragment() {

    /**
     * Set in onCreateView and used only from onViewCreated onward.
     */
    private lateinit var mBinding: DigitalMultipleFaceDetectBinding

    /**
     * Scoped to this fragment, so coroutines launched in its viewModelScope end when the fragment
     * is destroyed, not when its view is.
     */
    private val trainViewModel by viewModels<DigitalMakingViewModel>()

    /**
     * Shared with the hosting activity, so its prepare bean can be read by any fragment of that
     * activity and outlives this fragment.
     */
    private val detectViewModel by activityViewModels<DigitalMakeViewModel>()

    /**
     * Its callbacks pass item preparation to the training view model and reopen the picture
     * dialog.
     */
    private val mAdapter by lazy {
        DetectingAdapter().apply {
            onPrepareTask = { taskId, itemId ->
                trainViewModel.viewModelScope.launch {
                    // The arguments go as itemId first, then taskId, which is the reverse of the
                    // callback's parameter order.
                    trainViewModel.prepareTaskItem(itemId, taskId)
                }
            }

            onReopenTrainDialog = {
                showTrainDialog()
            }
        }
    }

    private val mPathAdapter by lazy {
        PathAdapter().apply {
            onShowTrainDialog = {
                showTrainDialog()
            }
        }
    }

    private val mResultAdapter by lazy {
        ResultAdapter()
    }

    private val mPicAdapter by lazy {
        PicAdapter()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned root itself.
        mBinding = DigitalMultipleFaceDetectBinding.bind(
            inflater.inflate(
                R.layout.fragment_digital_multiple_face_detect,
                container,
                false
            )
        )
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs only while the view is at least STARTED and stops with the view
        // lifecycle. Equal consecutive states are dropped, so an identical state emitted again
        // does not reset visibility or resubmit lists.
        trainViewModel.uiState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .distinctUntilChanged()
            .onEach {
                // Each handled status makes exactly one of the three layouts visible. A status not
                // listed here leaves the views as they were.
                when {
                    it.status == TaskStatus.Default -> {
                        mPathAdapter.submit(it.trainUrls)
                        // Only a non-null bean replaces the shared one, so a state without a bean
                        // keeps the last bean that was set.
                        it.prepareBean?.let {
                            detectViewModel.setPrepareBean(it)
                        }
                        mBinding.layoutDefault.root.isVisible = true
                        mBinding.layoutDetecting.root.isVisible = false
                        mBinding.layoutDetectResult.root.isVisible = false
                    }

                    it.status == TaskStatus.Detecting -> {
                        mResultAdapter.submit(it.detectingList)
                        mBinding.layoutDefault.root.isVisible = false
                        mBinding.layoutDetecting.root.isVisible = true
                        mBinding.layoutDetectResult.root.isVisible = false
                    }

                    // NeedUpload and Success share the result layout and differ only in which top
                    // and bottom blocks and supplement button show. In both, an empty picList
                    // hides the failed-picture list.
                    it.status == TaskStatus.NeedUpload -> {
                        mAdapter.submit(it.detectings)
                        mPicAdapter.submit(it.picList)
                        // min_source_num is formatted into the localized hint.
                        mBinding.layoutDetectResult.tvNeedUploadMinSize.text =
                            ToastUtils.getString(R.string.digital_need_upload_min_size, it.min_source_num)
                        it.prepareBean?.let {
                            detectViewModel.setPrepareBean(it)
                        }
                        mBinding.layoutDefault.root.isVisible = false
                        mBinding.layoutDetecting.root.isVisible = false
                        mBinding.layoutDetectResult.root.isVisible = true

                        mBinding.layoutDetectResult.llNeedUploadTop.isVisible = true
                        mBinding.layoutDetectResult.llUploadSuccessTop.isVisible = false
                        mBinding.layoutDetectResult.tvSupplementUploadPic.isVisible = true
                        mBinding.layoutDetectResult.llUploadSuccessBottom.isVisible = false

                        mBinding.layoutDetectResult.llPicFail.visibility =
                            if (it.picList.isNotEmpty()) View.VISIBLE else View.GONE
                    }

                    it.status == TaskStatus.Success -> {
                        mAdapter.submit(it.detectings)
                        mPicAdapter.submit(it.picList)

                        it.prepareBean?.let {
                            detectViewModel.setPrepareBean(it)
                        }

                        mBinding.layoutDefault.root.isVisible = false
                        mBinding.layoutDetecting.root.isVisible = false
                        mBinding.layoutDetectResult.root.isVisible = true

                        mBinding.layoutDetectResult.llNeedUploadTop.isVisible = false
                        mBinding.layoutDetectResult.llUploadSuccessTop.isVisible = true
                        mBinding.layoutDetectResult.tvSupplementUploadPic.isVisible = false
                        mBinding.layoutDetectResult.llUploadSuccessBottom.isVisible = true

                        mBinding.layoutDetectResult.llPicFail.visibility =
                            if (it.picList.isNotEmpty()) View.VISIBLE else View.GONE

                        // orderNum is turned into a string before it is formatted into the
                        // message.
                        mBinding.layoutDetectResult.tvCongratulation.text =
                            ToastUtils.getString(R.string.digital_avatar_congratulation, it.orderNum.toString())
                    }
                }

            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // The collector above is launched before preparation starts. Adapters are attached in
        // initEvent before the collector first runs, because flowWithLifecycle waits until the
        // view reaches STARTED.
        state0Prepare()
        initEvent()
        initListener()
    }

    private fun state0Prepare() {
        // Without a prepare bean this does nothing. The flow is collected only to make it run and
        // its values are discarded, while the screen follows uiState.
        detectViewModel.getPrepareBean()?.let { prepareBean ->
            trainViewModel.viewModelScope.launch {
                trainViewModel.prepareTrainTaskFlow(prepareBean).collect {
                }
            }
        }
    }

    private fun initEvent() {
        mBinding.layoutDetectResult.rvDetectResult.adapter = mAdapter
        mBinding.layoutDetectResult.rvPicFail.adapter = mPicAdapter

        mBinding.layoutDetecting.rvDetecting.adapter = mResultAdapter

        mBinding.layoutDefault.rvPath.adapter = mPathAdapter
    }

    private fun initListener() {
        // All three upload buttons open the same picture dialog through TextClickListener, and
        // each button is debounced on its own.
        arrayOf(
            mBinding.layoutDefault.tvUploadPic,
            mBinding.layoutDetectResult.tvSupplementUploadPic,
            mBinding.layoutDetectResult.tvUploadMorePic
        ).forEach { textView ->
            textView.setOnClickListener(TextClickListener(textView, this))
        }

        // FrameClickListener either calls submitTrain at once for a member or first loads
        // products.
        val flSubmit = mBinding.layoutDetectResult.flSubmit
        flSubmit.setOnClickListener(FrameClickListener(flSubmit, this))
    }

    /**
     * Opening the loading state submits training, and closing it does nothing here.
     */
    override fun onLoadingStateChanged(open: Boolean) {
        if (open) {
            submitTrain()
        }
    }

    /**
     * The upload runs on the IO dispatcher. It is skipped when there is no prepare bean or the
     * list is empty, so an empty selection sends nothing.
     */
    private fun uploadPathList(list: List<String>) {
        detectViewModel.getPrepareBean()?.let {
            if (list.isNotEmpty()) {
                trainViewModel.viewModelScope.launch(Dispatchers.IO) {
                    trainViewModel.uploadPaths(list, it)
                }
            }
        }
    }


    fun submitTrain() {
        // Without a prepare bean this returns silently and no dialog is shown.
        detectViewModel.getPrepareBean()?.let { prepareBean ->
            val loadingDialog = LoadingDialog()
            loadingDialog.arguments =
                bundleOf("param:loading_content" to ToastUtils.getString(R.string.digital_making))
            // The timestamp gives each shown dialog its own tag.
            loadingDialog.show(childFragmentManager, System.currentTimeMillis().toString())

            // A missing task id closes the dialog at once and shows a toast without calling the
            // server.
            prepareBean.prepareTrainTaskId?.let { id ->
                trainViewModel.submitTrain(id)
                    .flowOn(Dispatchers.IO)
                    .asLiveData()
                    .observe(viewLifecycleOwner) {
                        // The dialog is dismissed on each emitted result, whether it succeeded or
                        // failed.
                        loadingDialog.dismiss()
                        it.onSuccess {
                            activity?.run {
                                // A null result or null task id skips the new screen, but finish
                                // still runs, so the user leaves this screen either way.
                                it?.trainTaskId?.let { id ->
                                    Intent(
                                        this,
                                        FenroDorMakingActivity::class.java
                                    ).let { intent ->
                                        intent.putExtra(
                                            "param:trainTaskId",
                                            id
                                        )
                                        startActivity(intent)
                                    }
                                }
                                finish()
                            }
                        }.onFailure {
                            // Only an ApiException with code 110030 may show the server message,
                            // and it falls back to the generic error text when that message is
                            // null. Every other failure shows the generic text.
                            val result = if (it is ApiException) {
                                when (it.code) {
                                    110030 -> {
                                        it.message ?: ToastUtils.getString(R.string.toast_submit_train_error)
                                    }

                                    else -> {
                                        ToastUtils.getString(R.string.toast_submit_train_error)
                                    }
                                }
                            } else {
                                ToastUtils.getString(R.string.toast_submit_train_error)
                            }

                            ToastUtils.showToast(result)
                        }
                    }
            } ?: run {
                loadingDialog.dismiss()
                ToastUtils.showToast(ToastUtils.getString(R.string.toast_submit_train_id_empty))
            }
        }
    }

    /** The pictures picked with the camera or from the gallery. */
    fun onPicSelect(list: List<*>) {
        // Entries that are not strings are dropped, and an empty result uploads nothing.
        uploadPathList(list.filterIsInstance<String>())
    }

    fun showTrainDialog() {
        // This is reached from the upload buttons and from the path and detecting adapters'
        // callbacks. Each show uses a fresh timestamp tag.
        PicSelectDialog().apply {
            // Both options upload the chosen paths in the same way (onPicSelect).
            onFirstOption = RequestMediaPermissions(this, this@DigitalMultipleFaceDetectFragment)
            onSecondOption = RequestStoragePermissions(this, this@DigitalMultipleFaceDetectFragment)
        }.show(childFragmentManager, System.currentTimeMillis().toString())
    }

}
