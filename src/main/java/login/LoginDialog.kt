/*
 * Bottom-sheet login dialog that takes a phone number and verification code, sends them through
 * the view model's repository and reports the outcome. onViewCreated builds the agreement text and
 * wires the listeners, onResume fills the invite code from the clipboard, and login drives the
 * request and its result. The binding and countdownJob are shared with the countdown helpers and
 * listeners in this package.
 */
package login

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.asLiveData
import network.ApiException
import app.base.BaseBindingDialogFragment
import cache.CacheCleaner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder
import app.binding.LoginBinding
import dialog.ConfirmDialog
import errors.ShareErrorEnum
import app.di.ImageOptions
import app.di.CacheHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.pay.PayHelper
import app.pay.PayPreferences
import util.ToastUtils

class LoginDialog : BaseBindingDialogFragment<LoginBinding>() {
    /**
     * Invoked after the dialog is dismissed on a successful login; when null, nothing extra runs.
     */
    var callback: (() -> Unit)? = null
    /**
     * Scoped to this dialog: OwnerProvider returns this fragment and ViewModelStoreProvider takes
     * its store.
     */
    val viewModel by createViewModelLazy(
        LogoffViewModel::class,
        ViewModelStoreProvider(OwnerProvider(this))
    )
    /**
     * Starting value of the verification-code countdown.
     */
    val countdownTotal = 60
    /**
     * The running countdown, if any; cancelled in onDestroyView.
     */
    var countdownJob: Job? = null
    /**
     * When 1, login sends this value as the VIP flag instead of reading the membership state.
     */
    var loginType = 0
    /**
     * When non-empty, login sends an empty share code.
     */
    var serverShareCode = ""

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> LoginBinding = BindingInflater

    override fun onDestroyView() {
        // Cancelled before the view goes, so the countdown stops writing to binding views that no
        // longer exist.
        countdownJob?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The clipboard is read in a coroutine after a 100 ms delay, and only while a context is
        // still available.
        AppContextHolder.getLifecycleScope(this).launch {
            delay(100)
            // 检测剪贴板
            context?.let { context ->
                val ctx =
                    ContextCompat.getSystemService(context, ClipboardManager::class.java)
                // Pairs the clip label with the first item's text, using empty strings when either
                // is missing or the clip has no items.
                ctx?.primaryClip?.let { clipData ->
                    Pair(clipData.description?.label?.toString() ?: "",
                        if (clipData.itemCount > 0) clipData.getItemAt(0).text?.toString()
                            ?: "" else ""
                    ).let {
                        // Everything after the first invitecode= marker becomes the invite code,
                        // so text ending in invitecode=AB12 fills the field with AB12.
                        if (it.second.contains("invitecode=")) {
                            binding.etInviteCode.setText(
                                it.second.substringAfter("invitecode=")
                            )
                            this@LoginDialog.context?.let { context ->
                                val ctx =
                                    ContextCompat.getSystemService(
                                        context,
                                        ClipboardManager::class.java
                                    )
                                // Replaces the clip with empty text under the same label, so the
                                // next resume finds no marker and does not refill the field.
                                ctx?.setPrimaryClip(ClipData.newPlainText(it.first, ""))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置 BottomSheetBehavior
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        // 加载用户协议和隐私协议
        binding.tvAgreement.text = SpannedString(SpannableStringBuilder().apply {
            append(ToastUtils.getString(R.string.privacy_agree))
            val userAgreement = Triple(
                getString(R.string.user_agreement),
                "https://static.app.example/useragreement.html",
                getString(R.string.user_agreement_text)
            )
            val privacyPolicy = Triple(
                getString(R.string.privacy_policy),
                "https://static.app.example/privacy.html",
                getString(R.string.privacy_policy_text)
            )
            // 用户协议
            val agreementLength = this.length
            append(userAgreement.third)
            val agreement = AgreementLinkSpan(this@LoginDialog, userAgreement)
            setSpan(agreement, agreementLength, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // 和
            append(getString(R.string.member_and))
            // 隐私政策
            val privacyLength = this.length
            append(privacyPolicy.third)
            val privacy = PrivacyLinkSpan(this@LoginDialog, privacyPolicy)
            setSpan(privacy, privacyLength, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        })
        // Lets clickable spans in the agreement text receive taps.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // 加载图片
        CacheHolder.cacheManager.load(binding.ivLoading, R.drawable.ic_dialog_loading, ImageOptions.DEFAULT)
        AppContextHolder.postToParent(ToastUtils.getDimen(R.dimen.dp_10), binding.cbRule)
        // 设置点击事件
        binding.ivClose.setOnClickListener(DebouncedImageClickListener(binding.ivClose, this@LoginDialog))
        binding.tvGetVerCode.setOnClickListener(SendCodeClickListener(binding.tvGetVerCode, this@LoginDialog))
        binding.cbRule.setOnCheckedChangeListener(AgreementCheckListener(this))
        binding.tvLogin.setOnClickListener(LoginClickListener(this@LoginDialog))
        binding.etPhone.addTextChangedListener(PhoneInputWatcher(this@LoginDialog))
        binding.etVerCode.addTextChangedListener(CodeInputWatcher(this@LoginDialog))
        binding.loading.setOnClickListener(DebouncedLayoutClickListener(binding.loading))
    }

    /**
     * Uses the keyboard bottom-sheet theme when a context exists; otherwise the base dialog is
     * returned and the sheet setup in onViewCreated does nothing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        context?.let {
            BottomSheetDialog(it, R.style.KeyboardBottomSheetDialogTheme)
        } ?: super.onCreateDialog(savedInstanceState)

    fun login(shareCode: String) {
        AppContextHolder.show(binding.loading)
        val phoneNum = binding.etPhone.text.toString().trim()
        val verificationCode = binding.etVerCode.text.toString().trim()
        // loginType 为 1 时直接作为 isVip 提交，否则取当前会员状态
        val isVip = if (loginType == 1) {
            loginType.toString()
        } else if (PayHelper.payState.value?.isVip ?: PayPreferences.isVip) {
            "1"
        } else {
            "0"
        }
        // 已有服务端分享码时不再提交分享码
        val referShareCode = if (!TextUtils.isEmpty(serverShareCode)) "" else shareCode
        // Runs the request on the IO dispatcher and observes it with the view lifecycle, so no
        // result is delivered once the view is gone; each call registers a new observer.
        viewModel.repository.login(phoneNum, verificationCode, referShareCode, isVip)
            .flowOn(Dispatchers.IO)
            .asLiveData()
            .observe(
                viewLifecycleOwner,
                ObserverWrapper {
                    // The loading overlay shown at the start of login is hidden on both success
                    // and failure.
                    AppContextHolder.hide(binding.loading)
                    it.onSuccess {
                        // The cache is cleared and the dialog dismissed before callback runs.
                        CacheCleaner.clear()
                        ToastUtils.showToast(ToastUtils.getString(R.string.login_success_tip))
                        dismissDialog()
                        callback?.invoke()
                    }.onFailure {
                        // Only an ApiException carries an error code; any other failure shows the
                        // generic failure toast.
                        val apiException = it as? ApiException
                        if (apiException != null) {
                            // This code opens a confirm dialog whose confirm action reruns login
                            // with an empty share code; the current time as tag gives each shown
                            // dialog its own tag.
                            if (apiException.errorCode == "H4007") {
                                ConfirmDialog
                                    .newInstance(
                                        ToastUtils.getString(R.string.login_share_code_error_content),
                                        ToastUtils.getString(R.string.login_ignore_share_code),
                                        ToastUtils.getString(R.string.login_input_share_code),
                                        2
                                    ).also {
                                        it.onConfirm = SkipLoginAction(this@LoginDialog)
                                    }
                                    .show(childFragmentManager, System.currentTimeMillis().toString())
                            } else {
                                // Other codes show the message of the ShareErrorEnum entry with
                                // the same key, or the generic failure text when none matches; a
                                // null code is compared as empty.
                                val errorMsg = apiException.errorCode ?: ""
                                ToastUtils.showToast(
                                    ShareErrorEnum.values()
                                        .firstOrNull { e -> e.key == errorMsg }
                                        ?.message
                                        ?: ToastUtils.getString(R.string.login_fail_tip)
                                )
                            }
                        } else {
                            ToastUtils.showToast(ToastUtils.getString(R.string.login_fail_tip))
                        }
                    }
                }
            )
    }

    fun updateLoginButtonState() {
        // Enabled only when phone and code are both non-empty and the agreement box is checked;
        // when disabled, the button is drawn at half opacity.
        binding.tvLogin.isEnabled = binding.etPhone.text.isNotEmpty() == true
                && binding.etVerCode.text.isNotEmpty() == true && binding.cbRule.isChecked == true
        binding.tvLogin.alpha = if (binding.tvLogin.isEnabled == true) 1f else 0.5f
    }
}
