/*
 * Shows a membership purchase dialog that styles itself from a page type, loads plans from a
 * PayViewModel, lets the user pick a pay type and starts payment for the matching plan. Plans
 * arrive through productsLiveData, whose observer picks a default pay type. refreshSelectedPlan
 * then finds the plan with that type and shows its price. A buy click goes through showBindDialog,
 * which stores the payment as pendingAction and runs it at once or after a WeChat bind dialog.
 * Login results, an agreement flow and an EventBus event keep the bind flow and agree checkbox in
 * step, while a pulse animator follows the view's lifecycle.
 */
package app.member2

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.annotation.BindEventBus
import app.base.BaseDialogFragment
import app.binding.FragmentMemberFinalBinding
import androidx.lifecycle.liveData
import app.member.AgreeButtonEvent
import app.member.flowCollectorCoroutine
import app.member.MemberException
import app.member.MemberHelper
import app.member.MemberPrefs
import app.member.PayViewModel
import app.member.StoreOwner
import app.member.WechatLoginDialog
import app.pay.model.Feature
import app.res.DimenResolver
import util.ToastUtils
import app.pay.formatPrice
import app.wechat.WeChatApi
import analytics.logEvent
import analytics.reportMemberShow
import analytics.reportPayClick
import androidx.core.os.bundleOf
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class MemberFinalFragment : BaseDialogFragment() {

    companion object Factory {

        private const val DEFAULT_POSITION = 0

        private const val KEY_MEMBER_PAGE = "param:member_page"

        /**
         * Stores the page type in arguments for onViewCreated to read. Type 1 picks the
         * top-banner, transparent styling, and any other value picks the default one.
         */
        fun newInstance(memberPageType: Int): MemberFinalFragment =
            MemberFinalFragment().apply {
                arguments = bundleOf(KEY_MEMBER_PAGE to memberPageType)
            }
    }

    /**
     * Set in onCreateView. updateAgreeButton checks isInitialized because it may be called before
     * that.
     */
    internal lateinit var binding: FragmentMemberFinalBinding

    internal val viewModel: PayViewModel by lazy {
        // Resolved lazily through StoreOwner, not this fragment, on first access.
        ViewModelProvider(StoreOwner).get(PayViewModel::class.java)
    }

    // 当前选中的支付方式
    internal var selectedPayType = 0

    /** 会员计划 */
    private var memberPlans: List<Feature>? = null
    /**
     * Set only by refreshSelectedPlan, and null when no plan has selectedPayType. While it is
     * null, a buy click starts nothing.
     */
    internal var selectedPlan: Feature? = null

    /**
     * The payment waiting to run. Whichever comes first, dialog dismissal or a successful bind,
     * takes it and nulls it, so one click pays at most once.
     */
    private var pendingAction: Runnable? = null

    /** 缩放动画 */
    private val pulseAnimator: ValueAnimator by lazy {
        // Scales between 1 and 0.9 over 750 ms each way, reversing forever. It is started in
        // onViewCreated, paused and resumed with the fragment, and cancelled in onDestroyView.
        ValueAnimator.ofFloat(1F, 0.9f).apply {
            duration = 750
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener(AvatarScaleAnimatorListener(this@MemberFinalFragment))
        }
    }

    /**
     * 点击支付逻辑处理
     */
    internal fun showBindDialog() {
        // selectedPlan and activity are read when the Runnable runs, not when it is built. If
        // either is null then, nothing happens.
        pendingAction = Runnable {
            selectedPlan?.let { plan -> activity?.let { viewModel.startPay(it, plan) } }
        }

        when {
            // vivo手机
            !MemberPrefs.isShowWechatBindDialog2() && isVivoDevice -> {
                // The dialog is shown only on the vivo channel while isShowWechatBindDialog2() is
                // false. The time-based tag gives each show a distinct tag.
                WechatLoginDialog().apply {
                    // The payment runs when the dialog is dismissed, unless a successful bind already ran it.
                    onDismiss = { pendingAction?.also { pendingAction = null }?.run() }
                }.show(childFragmentManager, System.currentTimeMillis().toString())
            }

            else -> pendingAction?.run()
        }
    }

    /**
     * Computed once. It is true only for channel "vivo" when isIbu() is false.
     */
    private val isVivoDevice: Boolean by lazy {
        MemberHelper.configBean.channel == "vivo" && !MemberHelper.configBean.isIbu()
    }

    /**
     * Update current selected plan & price.
     */
    internal fun refreshSelectedPlan() {
        // Until the plans observer has fired, this returns without touching selectedPlan.
        val plans = memberPlans ?: return
        // Takes the first plan whose payType matches. With payTypes [1, 0, 0] and selectedPayType
        // 0, it takes the second plan.
        selectedPlan = plans.firstOrNull { it.payType == selectedPayType }
        // With no match, the price text keeps its previous value even though selectedPlan is null.
        selectedPlan?.let { pic ->
            binding.tvFinalPrice.text = ToastUtils.getString(
                R.string.final_vip_2_name, formatPrice(pic.price)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to container; the binding holds the views used by every
        // listener.
        binding = FragmentMemberFinalBinding.bind(
            inflater.inflate(R.layout.fragment_member_final_2, container, false)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null arguments bundle falls back to DEFAULT_POSITION (0), which gives the default
        // styling.
        val memberPageType = arguments?.getInt(KEY_MEMBER_PAGE) ?: DEFAULT_POSITION

        // 会员顶部布局
        val showMemberTop = memberPageType == 1
        binding.layoutMemberTop.root.isVisible = showMemberTop

        // 按钮背景
        val btnBackground = when (memberPageType) {
            // Type 1 uses bg_member_btn, a transparent root, a 320x50 button and a 40 top margin.
            // Other types use the default background, a white root, 330x54 and 15.
            1 -> {
                R.drawable.bg_member_btn
            }

            else -> {
                R.drawable.bg_member_btn_default
            }
        }
        binding.renewNow.run {
            background = ToastUtils.getDrawable(btnBackground)
        }

        // 根背景
        binding.root.run {
            background = ToastUtils.getDrawable(
                when (memberPageType) {
                    1 -> android.R.color.transparent
                    else -> R.color.white
                }
            )
        }

        // 按钮尺寸
        binding.renewNow.run {
            // Reassigning layoutParams makes the button request a layout with the new size.
            layoutParams = layoutParams.apply {
                when (memberPageType) {
                    1 -> {
                        width = DimenResolver.getDimensionPixelSize(R.dimen.dp_320)
                        height = DimenResolver.getDimensionPixelSize(R.dimen.dp_50)
                    }

                    else -> {
                        width = DimenResolver.getDimensionPixelSize(R.dimen.dp_330)
                        height = DimenResolver.getDimensionPixelSize(R.dimen.dp_54)
                    }
                }
            }
        }

        binding.tvFinalPrice.run {
            // The cast requires tvFinalPrice's parent to be a LinearLayout; otherwise it throws
            // ClassCastException.
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = when (memberPageType) {
                    1 -> DimenResolver.getDimensionPixelSize(R.dimen.dp_40)
                    else -> DimenResolver.getDimensionPixelSize(R.dimen.dp_15)
                }
            }
        }

        // 协议标记
        binding.tvAgreement.apply {
            // Builds intro text, then the agreement link, "and", then the privacy link. Each
            // Triple holds (title, url, link text), and only the link text gets a span.
            val agreement = SpannableStringBuilder().apply {
                append(getString(R.string.member_agree_final_2))
                val userAgree = Triple(
                    getString(R.string.user_agreement),
                    MemberHelper.configBean.userAgreeUrl,
                    getString(R.string.user_agreement_text)
                )
                val userPrivacy = Triple(
                    getString(R.string.privacy_policy),
                    MemberHelper.configBean.userPrivacyUrl,
                    getString(R.string.privacy_policy_text)
                )
                val userAgreeSpan = AgreementLinkSpan(this@MemberFinalFragment, userAgree)

                // append with a span covers just the newly appended text.
                append(
                    userAgree.third, userAgreeSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                append(getString(R.string.member_and))

                val userPrivacySpan = PrivacyLinkSpan(this@MemberFinalFragment, userPrivacy)

                append(
                    userPrivacy.third, userPrivacySpan,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            text = SpannedString(agreement)
            // Lets the text view route taps to the spans; without it the links do not react.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // payment_options
        binding.rbWechatPay.setOnClickListener(RadiusSelectOneClickListener(binding.rbWechatPay, this))
        binding.rbAlipay.setOnClickListener(RadiusSelectTwoClickListener(binding.rbAlipay, this))

        // 购买事件动作
        binding.renewNow.setOnClickListener(TextOptionSelectClickListener(binding.renewNow, this))

        pulseAnimator.start()

        // 协议同意
        binding.ivAgree.setOnClickListener(ImageToggleSelectClickListener(binding.ivAgree, this))

        // Called after all views are wired, because the observers write to binding.
        onInitialize()

    }

    override fun onInitialize() {
        // 会员计划 数据获取
        viewModel.run {
            // One LiveData<*> variable serves both sources, so each observer casts its value.
            var data: LiveData<*> = productsLiveData
            data.observe(viewLifecycleOwner, FunctionObserverD {
                // A null plan list is ignored and leaves the previous plans in place.
                val pairs = (it as List<Pair<*, Feature>>?) ?: return@FunctionObserverD
                memberPlans = pairs.map { pair -> pair.second }.also { plans ->
                    binding.rbAlipay.isVisible = plans.any { plan -> plan.payType == 1 }
                    binding.rbWechatPay.isVisible = plans.any { plan -> plan.payType == 0 }
                }

                // WeChat (0) is preferred over Alipay (1). For payTypes [1], Alipay is selected
                // and selectedPayType becomes 1. If neither type appears, the previous selection
                // stays.
                if (memberPlans?.any { plan -> plan.payType == 0 } == true) {
                    binding.rbAlipay.isSelected = false
                    binding.rbWechatPay.isSelected = true
                    selectedPayType = 0
                } else if (memberPlans?.any { plan -> plan.payType == 1 } == true) {
                    binding.rbAlipay.isSelected = true
                    binding.rbWechatPay.isSelected = false
                    selectedPayType = 1
                }
                refreshSelectedPlan()
            })

            // 微信授权回调
            data = loginLiveData
            data.observe(viewLifecycleOwner, FunctionObserverC {
                // The value is (success, error); on failure only the error's message, if any, is
                // shown.
                val pic = it as Pair<Boolean, MemberException?>
                when {
                    pic.first -> {
                        ToastUtils.show(ToastUtils.getString(R.string.bind_wechat_success))
                        MemberPrefs.markWechatBindDialogShown()
                        // Runs the stored payment if dialog dismissal has not already taken it.
                        pendingAction?.also { pendingAction = null }?.run()
                    }
                    else -> pic.second?.message?.let { message -> ToastUtils.show(message) }
                }
            })
        }

        // 协议同意 - 回调监听
        liveData<Any?> { flowCollectorCoroutine(this) }.observe(viewLifecycleOwner,
            FunctionObserverE { isSelect -> binding.ivAgree.isSelected = isSelect as Boolean })

    }

    /**
     * 更新 用户协议 处理逻辑
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAgreeButton(event: AgreeButtonEvent) {
        // 'lateinit' property binding has not been initialized
        if (this::binding.isInitialized) {
            // The checkbox state comes from MemberPrefs, not from the event.
            binding.ivAgree.isSelected = MemberPrefs.getAgreeButton2()
        }
    }

    override fun onDestroyView() {
        // Cancelled before the view goes, so the listener stops scaling views that no longer
        // exist.
        pulseAnimator.cancel()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Paused and resumed rather than cancelled, so it continues from where it stopped.
        pulseAnimator.pause()
    }

    override fun onResume() {
        super.onResume()
        pulseAnimator.resume()
    }

}
