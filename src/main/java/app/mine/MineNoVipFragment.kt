/*
 * Screen for the user without membership. It inflates the layout, shows the stored user id and
 * gives each item its own debounced click listener. The listeners call back into the fragment for
 * its activity, context, child fragment manager and viewModel. The ResetViewModel state is then
 * collected and shown as a loading dialog, an error toast, or neither.
 */
package app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingFragment
import app.binding.MineNoVipFragmentBinding
import app.home.PageStates
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder
import config.AppConfig
import dialog.LoadingDialog
import flags.AppDebugFlags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import model.ResetState
import app.reset.ResetViewModel
import util.ToastUtils

class MineNoVipFragment : BaseBindingFragment() {
    /**
     * Created lazily and scoped to this fragment. LogoutConfirmAction uses it to set the status
     * and run logout.
     */
    val viewModel by viewModels<ResetViewModel>()
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var mBinding: MineNoVipFragmentBinding

    /**
     * Created on the first loading status and reused afterwards. Other statuses only dismiss it
     * and never clear the field.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_mine_no_vip, container, false)
        this.mBinding = MineNoVipFragmentBinding.bind(rootView)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads user info from AppConfig when the view is created. The id goes through toString
        // before it is formatted into the user_id string.
        mBinding.userId.text = getString(R.string.user_id, AppConfig.getUserInfo().id.toString())
        mBinding.feedback.setOnClickListener(FeedbackClickListener(mBinding.feedback, this))
        mBinding.contactServer.setOnClickListener(ContactClickListener(mBinding.contactServer, this))
        mBinding.aboutUs.setOnClickListener(AboutUsClickListener(mBinding.aboutUs, this))
        mBinding.logOff.setOnClickListener(LogoffClickListener(mBinding.logOff, this))
        mBinding.logout.setOnClickListener(LogoutClickListener(mBinding.logout, this))
        mBinding.memberLayout.setOnClickListener(MemberClickListener(mBinding.memberLayout, this))
        mBinding.shareLog.setOnClickListener(ShareLogClickListener(mBinding.shareLog, this))

        // Only the status matters here. mapState drops the rest of ResetState, and
        // distinctUntilChanged skips repeated values, so a new state with the same status does not
        // show the dialog or the toast again. flowWithLifecycle pauses collection while the
        // fragment is below STARTED.
        viewModel.resetStateFlow
            .flowWithLifecycle(lifecycle)
            .mapState()
            .distinctUntilChanged()
            .onEach { status ->
                if (PageStates.isLoading(status)) {
                    // 显示加载弹窗
                    if (loadingDialog == null) {
                        // The loading_content argument is set to null for this dialog.
                        loadingDialog = LoadingDialog().apply {
                            arguments = bundleOf("param:loading_content" to null)
                        }
                    }
                    // The tag is the current time in milliseconds, so every show uses a different
                    // tag.
                    loadingDialog?.show(
                        childFragmentManager,
                        System.currentTimeMillis().toString()
                    )
                } else if (PageStates.isError(status)) {
                    // 关闭弹窗并提示退出登录失败
                    loadingDialog?.dismiss()
                    // On error the dialog is dismissed if it exists, and the logout_failed toast
                    // is shown.
                    ToastUtils.showToast(R.string.logout_failed)
                } else {
                    loadingDialog?.dismiss()
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun resetData() {
        // The share-log item is visible only while AppDebugFlags.DEBUG_LOG is true; otherwise it
        // is gone.
        AppContextHolder.setVisibleOrGone(mBinding.shareLog, AppDebugFlags.DEBUG_LOG)
    }

    /**
     * A hand-written map: each ResetState from upstream is passed on to the collector as its
     * status Int, in the same order.
     */
    private fun Flow<ResetState>.mapState() = object : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            this@mapState.collect(object : FlowCollector<ResetState> {
                override suspend fun emit(value: ResetState) {
                    collector.emit(value.status)
                }
            })
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
