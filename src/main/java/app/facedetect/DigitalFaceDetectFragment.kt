/*
 * Shows a single-photo upload screen whose widgets are redrawn from the view model's upload state,
 * and lets the user pick a photo to send through that view model. On view creation the fragment
 * first starts collecting uiStateFlow, then seeds the view model from the shared page info, then
 * wires the click handlers. A picked photo travels through MediaPicker into the activity-scoped
 * shared view model, whose registered listener hands the first path to startUpload. After an
 * upload passes, the continue button gives the view model's updated page info back to the shared
 * view model.
 */
package app.facedetect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import app.binding.FragmentDigitalFaceDetectBinding
import app.media.MediaPicker
import avatarmake.DigitalMakeViewModel
import com.bumptech.glide.Glide
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DigitalFaceDetectFragment : BaseDialogFragment() {

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Uploads only the first path. first() throws NoSuchElementException on an empty list,
         * which both callers prevent with an isNullOrEmpty check. The shared page info goes along
         * so the upload can read its groupId.
         */
        fun startUpload(
            fragment: DigitalFaceDetectFragment,
            paths: List<String>
        ) {
            paths.first().let {
                fragment.viewModel.startImageUpload(it, fragment.sharedViewModel.pageInfo)
            }
        }
    }

    /**
     * Scoped to this fragment. sharedViewModel below is the activity's instance, which carries
     * page info into and out of this screen.
     */
    private val viewModel: DigitalFaceViewModel by viewModels()
    val sharedViewModel: DigitalMakeViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentDigitalFaceDetectBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        mBinding = FragmentDigitalFaceDetectBinding.bind(
            inflater.inflate(
                R.layout.fragment_digital_face_detect,
                container,
                false
            )
        )
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // flowWithLifecycle stops collecting below STARTED and restarts on return. Because
        // uiStateFlow is a StateFlow, the latest state is drawn again on each restart.
        viewModel.uiStateFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .distinctUntilChanged()
            .onEach {
                with(mBinding) {
                    // Branches are tested in order, so Ready with isPass true takes the first
                    // branch and never reaches the plain Ready one. Ready with isPass false is the
                    // state initializeData sets before any pick.
                    when {
                        // Passed upload: shows the uploaded icon, hides the animation and upload
                        // prompt, and turns btnSure into a visible continue button.
                        it.status == UploadStatus.Ready && it.isPass -> {
                            Glide.with(this@DigitalFaceDetectFragment)
                                .load(R.drawable.ic_pic_uploaded)
                                .into(ivAddPic)
                            tvReUploadPic.visibility = View.VISIBLE
                            tvSubTitle.text = it.title
                            tvPicUploadBg.visibility = View.GONE
                            tvUploadPic.visibility = View.GONE
                            tvUploadLoadingTips.visibility = View.VISIBLE
                            lavUpload.pauseAnimation()
                            lavUpload.visibility = View.GONE
                            tvUploadLoadingTips.visibility = View.GONE
                            btnSure.text = getString(R.string.dig_detect_continue)
                            btnSure.visibility = View.VISIBLE
                            tvErrorTitle.visibility = View.GONE
                            tvErrorDesc.visibility = View.GONE
                        }
                        // Idle state before a pick: the animation runs, the upload prompt is shown
                        // and the bottom button stays hidden.
                        it.status == UploadStatus.Ready -> {
                            tvSubTitle.text = it.title
                            // 显示加载动态图
                            lavUpload.resumeAnimation()
                            lavUpload.visibility = View.VISIBLE
                            // 显示以下控件
                            tvPicUploadBg.visibility = View.VISIBLE
                            ivAddPic.visibility = View.VISIBLE
                            tvUploadPic.visibility = View.VISIBLE
                            // 隐藏错误状态下的控件
                            ivError.visibility = View.GONE
                            tvReUploadPic.visibility = View.GONE
                            tvReUploadPic1.visibility = View.GONE
                            // 显示底部的上传提示
                            tvUploadLoadingTips.text = getString(R.string.digital_detect_loading_subtitle)
                            tvUploadLoadingTips.visibility = View.VISIBLE
                            // 隐藏底部的操作按钮
                            btnSure.text = getString(R.string.dig_detect_continue)
                            btnSure.visibility = View.GONE
                            tvErrorTitle.visibility = View.GONE
                            tvErrorDesc.visibility = View.GONE
                        }
                        // Shown while ProcessImageCoroutine and the upload run; Glide's asGif
                        // plays the animated drawable in ivAddPic.
                        it.status == UploadStatus.Processing -> {
                            tvSubTitle.text = it.title
                            Glide.with(this@DigitalFaceDetectFragment)
                                .asGif()
                                .load(R.drawable.ic_item_upload)
                                .into(ivAddPic)
                            // 隐藏加载动态图 
                            lavUpload.pauseAnimation()
                            lavUpload.visibility = View.GONE
                            // 显示以下控件
                            tvPicUploadBg.visibility = View.VISIBLE
                            ivAddPic.visibility = View.VISIBLE
                            tvUploadPic.visibility = View.VISIBLE
                            // 隐藏错误状态下的控件
                            ivError.visibility = View.GONE
                            tvReUploadPic.visibility = View.GONE
                            tvReUploadPic1.visibility = View.GONE
                            // 显示底部的上传提示
                            tvUploadLoadingTips.text = getString(R.string.digital_detect_loading_subtitle)
                            tvUploadLoadingTips.visibility = View.VISIBLE
                            // 隐藏底部的操作按钮
                            btnSure.visibility = View.GONE
                            tvErrorTitle.visibility = View.GONE
                            tvErrorDesc.visibility = View.GONE
                        }
                        // Title and description come from showErrorState. btnSure becomes the
                        // reupload button, and its click handler recognises that case by the Error
                        // status.
                        it.status == UploadStatus.Error -> {
                            tvErrorTitle.text = it.title
                            tvErrorDesc.text = it.description
                            // 隐藏加载动态图
                            lavUpload.pauseAnimation()
                            lavUpload.visibility = View.GONE
                            // 隐藏以下控件
                            tvPicUploadBg.visibility = View.GONE
                            ivAddPic.visibility = View.GONE
                            tvUploadPic.visibility = View.GONE
                            tvUploadLoadingTips.visibility = View.GONE
                            // 显示错误状态布局
                            ivError.visibility = View.VISIBLE
                            tvErrorTitle.visibility = View.VISIBLE
                            tvErrorDesc.visibility = View.VISIBLE
                            tvReUploadPic.visibility = View.GONE
                            // 显示底部的操作按钮
                            btnSure.text = getString(R.string.dig_detect_reupload)
                            btnSure.visibility = View.VISIBLE
                        }
                    }
                }
            }
            .launchIn(lifecycleScope)

        // Seeds the Ready state from the shared page info. If that page info is null,
        // initializeData is not called.
        onInitialize()

        with(mBinding) {
            // Each pick entry point, including both reupload labels, registers fresh result and
            // error listeners on the shared view model before opening the album. This routes the
            // pick back to this fragment's upload.
            listOf(ivAddPic, tvUploadPic, tvReUploadPic, tvReUploadPic1).forEach { view ->
                view.setOnClickListener {
                    sharedViewModel.addResultListener {
                        val paths = it.data
                        // Null or empty path lists start no upload.
                        if (paths.isNullOrEmpty()) return@addResultListener

                        // 上传选择的第一张图片
                        startUpload(this@DigitalFaceDetectFragment, paths)
                    }
                    sharedViewModel.addResultError {
                        Toast.makeText(requireContext(), "没有选中图片", Toast.LENGTH_SHORT).show()
                    }
                    startAlbumWork()
                }
            }

            btnSure.setOnClickListener {
                // Reads the current StateFlow value rather than the last drawn state. In Error the
                // button reopens the album. After a passed upload it hands over the view model's
                // page info, which the upload response replaced. In any other state the click does
                // nothing.
                if (viewModel.uiStateFlow.value.status == UploadStatus.Error) {
                    sharedViewModel.addResultListener {
                        val paths = it.data
                        if (paths.isNullOrEmpty()) return@addResultListener

                        startUpload(this@DigitalFaceDetectFragment, paths)
                    }
                    sharedViewModel.addResultError {
                        Toast.makeText(requireContext(), "没有选中图片", Toast.LENGTH_SHORT).show()

                    }
                    startAlbumWork()
                } else if (viewModel.uiStateFlow.value.isPass) {
                    sharedViewModel.setImageDetectPageInfo(
                        viewModel.pageInfo
                    )
                }
            }
        }
    }

    /** Opens the album for one picture; the pick goes to the listeners set on the shared view model. */
    private fun startAlbumWork() {
        // Both a pick and a cancel go to sharedViewModel.onPicked, the cancel as an empty list, so
        // the listeners registered just before this call decide the outcome.
        MediaPicker.pickFromGallery(this, 1048576, onData = sharedViewModel::onPicked, onCancel = { sharedViewModel.onPicked(emptyList()) })
    }

    /**
     * Takes the last item whose type is SINGLE_UPLOAD with status 1, so an earlier passed upload
     * is the one chosen. With no match or null items, the path falls back to an empty string.
     */
    override fun onInitialize() {
        sharedViewModel.pageInfo?.let {
            viewModel.initializeData(
                it.items?.findLast { type ->
                    type.type == "SINGLE_UPLOAD"
                            && type.status == 1
                }?.imageUrl ?: ""
            )
        }
    }
}
