package app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.base.BaseBindingFragment
import app.binding.MineFragmentBinding
import app.common.AppContextHolder
import app.reset.CollectStateTask
import app.reset.ResetViewModel
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import flags.AppDebugFlags
import app.dialog.LoadingDialog
import app.home.PageStates
import com.google.gson.internal.StatusBarHelper
import util.ToastUtils

class VipFragment : BaseBindingFragment() {

    /**
     * Scoped to this fragment by viewModels(). It is public because PurchaseClickAction reads it
     * through the fragment.
     */
    val viewModel: ResetViewModel by viewModels()
    /**
     * Assigned in onCreateView. Any read before that throws.
     */
    private lateinit var mBinding: MineFragmentBinding
    /**
     * Created on the first loading state and reused, so later loading states show the same
     * instance.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarHelper.initStatusBar(this)
        val binding = mBinding
        val contact = binding.feedback
       contact.setOnClickListener(FeedbackClickListener2(contact,this))

        val contract = binding.contractServer
        contract.setOnClickListener(ContactCenterClickListener(contract,this))

        val aboutUs = binding.aboutUs

        aboutUs.setOnClickListener(AboutUsClickListener2(aboutUs,this))

       val loginOff = binding.logOff
       loginOff.setOnClickListener(LoginOffClickListener(loginOff,this))

        val logout = binding.logout

        logout.setOnClickListener(LogoutClickListener2(logout,this))

        val avatarLayout = binding.avatarLayout
        avatarLayout.setOnClickListener(VipCenterLayoutClickListener(avatarLayout,this))

        binding.vipCenter.setOnClickListener(VipManagementClickListener(binding.vipCenter,this))

        binding.vipGuideLayout.setOnClickListener(WelfareWalletClickListener(binding.vipGuideLayout,this))

        binding.share.setOnClickListener(PageDialogClickListener(binding.share,this))

        binding.shareLog.setOnClickListener(ShareFileClickListener(binding.shareLog,this))


        binding.recharge.setOnClickListener(DiamondPurchaseClickListener(binding.recharge,this))

        binding.notificationCenter.setOnClickListener(NotificationClickListener(binding.notificationCenter,this))

        // Collected only while the lifecycle is at least STARTED. distinctUntilChanged drops an
        // equal repeated state, so the same loading state does not show the dialog twice in a row.
        viewModel.resetStateFlow.flowWithLifecycle(lifecycle)
            .distinctUntilChanged()
            .onEach { uiState ->
                when {
                    PageStates.isLoading(uiState.status) -> {
                        if (loadingDialog == null) {
                            loadingDialog = LoadingDialog().apply {
                                arguments = bundleOf("param:loading_content" to null)
                            }
                        }
                        // The tag comes from the current time, so each show uses a different tag.
                        loadingDialog?.show(childFragmentManager, "${System.currentTimeMillis()}")
                    }
                    PageStates.isSuccess(uiState.status) -> {
                        loadingDialog?.dismiss()
                        // The badge shows only a positive count. Zero or a negative count hides
                        // it.
                        if (uiState.unreadCount > 0) {
                            AppContextHolder.show(mBinding.notifyNumber.apply { text = uiState.unreadCount.toString() })
                        } else {
                            AppContextHolder.hide(mBinding.notifyNumber)
                        }
                    }
                    // This branch only toggles visibility and leaves the text as it was, so a
                    // visible badge keeps its last number.
                    uiState.status == 9000001 -> {
                        loadingDialog?.dismiss()
                        AppContextHolder.setVisibleOrGone(mBinding.notifyNumber, uiState.unreadCount > 0)
                    }
                    PageStates.isError(uiState.status) -> {
                        loadingDialog?.dismiss()
                        ToastUtils.show(R.string.logout_failed)
                    }
                    else -> loadingDialog?.dismiss()
                }
            }
            .launchIn(lifecycleScope)
    }


    //将vip请求结果，显示到页面了
    override fun loadData() {
        viewModel.repository.userSource.userInfoFlow().asLiveData()
            .observe(viewLifecycleOwner, Observer(UserInfoBinder(this, mBinding)))
        // Runs in viewModelScope, so it keeps collecting after the view is destroyed, until the
        // ViewModel is cleared.
        viewModel.viewModelScope.launch { CollectStateTask(viewModel).run() }
    }


    override fun resetData() {
        // The share-log entry is visible only when DEBUG_LOG is set.
        AppContextHolder.setVisibleOrGone(mBinding.shareLog, AppDebugFlags.DEBUG_LOG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, because the fragment manager adds the view
        // itself.
        mBinding = MineFragmentBinding.bind(inflater.inflate(R.layout.fragment_vip, container, false))
        return mBinding.root
    }

    companion object {
        private const val ANCHOR_INDEX = 0
    }
}
