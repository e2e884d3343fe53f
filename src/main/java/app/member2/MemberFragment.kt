/*
 * Shows membership products in a dialog, lets the user pick a payment channel and a product, and
 * builds the agreement text for the chosen plan. onCreateView stores the binding. onViewCreated
 * sizes the views from the member_page argument, wires the click listeners, starts the button
 * pulse and calls onInitialize. When the view model publishes product/feature pairs, the payment
 * buttons are shown per channel and refreshSelection picks the first product of the active
 * channel, finds its Feature, and redraws the agreement text, tips and list. runAfterAgreement
 * stores a pending action, which runs at once or after a successful login result.
 */
package app.member2

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.annotation.BindEventBus
import app.base.BaseDialogFragment
import app.binding.MemberBinding
import app.res.DimenResolver
import app.member.AgreeEvent
import app.member.MemberDetailBean
import app.member.MemberHelper
import app.member.MemberPrefs
import app.member.PayViewModel
import app.member.StoreOwner
import app.member.WechatLoginDialog
import app.pay.model.Feature
import app.tasks.FragmentRunnable
import app.common.singleClickTime
import app.ui.vip.VipMemberFirstItemBinder
import app.ui.vip.VipMemberItemBinder
import util.ToastUtils
import app.pay.formatPrice
import app.wechat.WeChatApi
import com.dravitro.common.base.WebViewActivity
import analytics.logEvent
import analytics.reportMemberShow
import analytics.reportPayClick
import androidx.core.os.bundleOf
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class MemberFragment : BaseDialogFragment() {
    /**
     * Lazy, so the binder type is fixed by isOnTrial on first access: VipMemberItemBinder when on
     * trial, VipMemberFirstItemBinder otherwise. Arguments must already be set by then.
     */
    val vipAdapter by lazy {
        (if (isOnTrial) {
            VipMemberItemBinder()
        } else {
            VipMemberFirstItemBinder()
        }).apply {
                listener = ListSelectListener(this@MemberFragment, this)
            }
    }

    /**
     * Scoped to StoreOwner's store rather than to this fragment, so the PayViewModel instance does
     * not follow this fragment's lifecycle.
     */
    val viewModel by lazy {
        val storeOwner = StoreOwner
        ViewModelProvider(StoreOwner).get(PayViewModel::class.java)
    }

    /**
     * True only for one literal channel value when isIbu() is false. It is evaluated once per
     * fragment and read by runAfterAgreement.
     */
    val needAgreementDialog by lazy {
        MemberHelper.configBean.channel == "vivo" && !MemberHelper.configBean.isIbu()
    }

    lateinit var binding: MemberBinding
    /**
     * Falls back to true both when the key is missing and when there are no arguments.
     */
    val isOnTrial by lazy {
        arguments?.getBoolean("params:isOnTrial", true) ?: true
    }
    /**
     * Products of the current payType, rebuilt by refreshSelection. Index 0 controls the tips
     * visibility.
     */
    var matchedItems: ArrayList<MemberDetailBean>? = null
    var selectedItem: MemberDetailBean? = null
    /**
     * productList and subscriptions are mapped from the same list of pairs, so they share order
     * and size.
     */
    var productList: List<MemberDetailBean>? = null
    var subscriptions: List<Feature>? = null

    /**
     * Feature matching the selected product's vipType and channel. While null, updateAgreementText
     * does nothing.
     */
    var selectedSku: Feature? = null
    var payType = 0  // 0微信 1支付宝
    /**
     * Set by runAfterAgreement and run again by the login observer after a successful login.
     */
    var pendingAction: FragmentRunnable? = null

    companion object {

        /**
         * Keys must match the readers: isOnTrial reads "params:isOnTrial", and onViewCreated reads
         * "param:member_page".
         */
        fun newInstance(memberPage: Int, isOnTrial: Boolean) = MemberFragment().apply {
                arguments = bundleOf(
                    "params:isOnTrial" to isOnTrial,
                    "param:member_page" to memberPage
                )
            }
    }

    /**
     * Scales the renew button between 1 and 0.9. Each half-cycle is 750 ms, so one full pulse
     * takes 1500 ms. The listener reads the binding field on every frame, so after the view is
     * recreated it scales the new button.
     */
    val  breathAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            duration = 750           // 一次缩放
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE   // 来回放大缩小
            addUpdateListener { animation: ValueAnimator ->
                val s = animation.animatedValue as Float
                binding.renewNow.scaleX = s
                binding.renewNow.scaleY = s
            }
        }
    }
    override fun onDestroyView() {
        // Cancelling before super stops update frames from reaching a view that is being torn
        // down.
        breathAnimator.cancel() // 立即停止动画
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        breathAnimator.pause()   // 保留进度，visible 再 resume
    }

    override fun onResume() {
        super.onResume()
        breathAnimator.resume()  // 从暂停处继续
    }
    /**
     * memberPage 1 gives a visible top layout, a transparent root, a 320x50 button and a 10 top
     * margin. Any other value, including a missing argument (0), gives a white root, a 330x54
     * button and a 15 margin.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var memberPage = arguments?.getInt("param:member_page") ?: 0
        binding.layoutMemberTop.root.isVisible = memberPage == 1
        binding.renewNow.background = ToastUtils.getDrawable(if (memberPage==1)R.drawable.bg_member_btn else R.drawable.bg_member_btn_default)
        binding.root.background = ToastUtils.getDrawable(if(memberPage==1) android.R.color.transparent else  R.color.white)
        var btnLayoutParams = binding.renewNow.layoutParams
        if (memberPage==1){
            btnLayoutParams.width = DimenResolver.getDimensionPixelSize(R.dimen.dp_320)
            btnLayoutParams.height = DimenResolver.getDimensionPixelSize(R.dimen.dp_50)
        }else{
            btnLayoutParams.width = DimenResolver.getDimensionPixelSize(R.dimen.dp_330)
            btnLayoutParams.height = DimenResolver.getDimensionPixelSize(R.dimen.dp_54)
        }

        binding.renewNow.layoutParams =btnLayoutParams
        // This cast requires rvVip's parent to be a LinearLayout.
        val vipLayoutParams = binding.rvVip.layoutParams as LinearLayout.LayoutParams
        vipLayoutParams.topMargin = if (memberPage==1) DimenResolver.getDimensionPixelSize(R.dimen.dp_10) else DimenResolver.getDimensionPixelSize(R.dimen.dp_15)
        binding.rvVip.layoutParams = vipLayoutParams
        binding.rvVip.adapter = vipAdapter
        binding.tvTips.text = ToastUtils.getString(if (isOnTrial) R.string.tip_on_trial else R.string.tip_no_trial)

        binding.rbWechatPay.setOnClickListener(PaymentSelectClickListener(binding.rbWechatPay, this))
        binding.rbAlipay.setOnClickListener(PaymentDeselectClickListener(binding.rbAlipay, this))
        binding.renewNow.setOnClickListener(TextOptionClickListener(binding.renewNow, this))
        // On first creation selectedSku is still null, so this returns early. The real text is set
        // by refreshSelection once products arrive.
        updateAgreementText()
        breathAnimator.start()
        binding.agreeCheck.setOnClickListener(ImageToggleClickListener(binding.agreeCheck, this))
        onInitialize()
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they are removed with the view and added again
     * on each onViewCreated.
     */
    override fun onInitialize() {
        viewModel.productsLiveData.observe(viewLifecycleOwner) {
            it?.let {
                productList = it.map { it.first }
                subscriptions = it.map { it.second }
                // Channel 1 and channel 0 decide which payment buttons show. Features with
                // channels [1, 1] leave only Alipay visible and set payType to 1.
                val isAlipay =
                    subscriptions?.any { item -> item.channel == 1 } == true
                val isWcPay =
                    subscriptions?.any { item -> item.channel == 0 } == true
                binding.rbAlipay.visibility = if (isAlipay) View.VISIBLE else View.GONE
                binding.rbWechatPay.visibility = if (isWcPay) View.VISIBLE else View.GONE
                // WeChat wins when both channels exist. If neither exists, both buttons hide and
                // payType keeps its previous value.
                if (isWcPay) {
                    binding.rbAlipay.isSelected = false
                    binding.rbWechatPay.isSelected = true
                    payType = 0
                } else if (isAlipay) {
                    binding.rbAlipay.isSelected = true
                    binding.rbWechatPay.isSelected = false
                    payType = 1
                }
                refreshSelection()
            }
        }

        // 同步协议勾选状态
        viewModel.agreeButtonLiveData().observe(viewLifecycleOwner) { agreed ->
            binding.agreeCheck.isSelected = agreed
        }

        // The pair holds the success flag and the error. An error with a null message shows no
        // toast.
        viewModel.loginLiveData.observe(viewLifecycleOwner) { (success, error) ->
            if (success) {
                ToastUtils.show(ToastUtils.getString(R.string.bind_wechat_success))
                MemberPrefs.markWechatBindDialogShown()
                pendingAction?.run() // 执行之前保存的动作
            } else {
                error?.let {
                    if (it.message != null) {
                        ToastUtils.show(it.message ?: "")
                    }
                }
            }
        }
    }

    /**
     * renewType 1 links the privacy policy, then the member rules. Any other value links the
     * member rules, then the renewal rules. The two Triples are destructured into title, URL and
     * link text.
     */
    fun updateAgreementText() {
        val item = selectedSku ?: return
        val builder = SpannableStringBuilder()
        builder.append(getString(R.string.member_agree))
        val renew = item.renewType

        val (wording, url, name) = if (renew == 1) {
            Triple(getString(R.string.privacy_policy), MemberHelper.configBean.userPrivacyUrl, getString(R.string.privacy_policy_text))
        } else {
            Triple(getString(R.string.member_ruler_title), MemberHelper.configBean.memberRuler, getString(R.string.member_ruler))
        }

        val (wording2, url2, name2) = if (renew == 1) {
            Triple(getString(R.string.member_ruler_title), MemberHelper.configBean.memberRuler, getString(R.string.member_ruler))
        } else {
            Triple(getString(R.string.member_renewal_ruler_title_1), MemberHelper.configBean.memberRenewalRuler, getString(R.string.member_renewal_ruler_1))
        }

        val firstSpan: ClickableSpan = object : ClickableSpan() {
            // Opens the URL with its title and clears the highlight color so a tap leaves no tint.
            override fun onClick(view: View) {
                activity?.also {
                    WebViewActivity.start(it, url, wording)
                    (view as TextView).highlightColor = ToastUtils.getColor(android.R.color.transparent)
                }
            }

            // Drops the underline and tints the link text.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ToastUtils.getColor(R.color.color_FFAF07)
            }
        }
        val start = builder.length
        builder.append(name)
        val end = builder.length
        // With an exclusive end, text appended later (the "and" text) stays outside the link.
        builder.setSpan(firstSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        builder.append(getString(R.string.member_and))

        val secondSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                activity?.also {
                    WebViewActivity.start(it, url2, wording2)
                    (view as TextView).highlightColor = ToastUtils.getColor(android.R.color.transparent)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ToastUtils.getColor(R.color.color_FFAF07)
            }
        }
        val start2 = builder.length
        builder.append(name2)
        val end2 = builder.length
        builder.setSpan(secondSpan, start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        // Only renewType 2 resizes the text. For vipType 2 it appends the auto-renew notice ending
        // in "元/月" with the formatted price at sp_10. An unmapped vipType such as 3 leaves the
        // size at sp_12 with no notice.
        if (renew == 2) {
            binding.tvAgree.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelOffset(R.dimen.sp_12).toFloat())
            val cycle = when (item.vipType) {
                0 -> "年"
                1 -> "季度"
                2 -> "月"
                5 -> "周"
                else -> ""
            }
            if (cycle.isNotEmpty()){
                binding.tvAgree.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelOffset(R.dimen.sp_10).toFloat())
                builder.append("，确认购买付款后您将享受所有VIP功能服务，到期自动续费${formatPrice(item.price)}元/$cycle，可随时取消")
            }
        }
        binding.tvAgree.text = SpannedString(builder)
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        binding.tvAgree.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Shows tips only when the selected item is first in matchedItems. A null selection gives
     * index -1 and hides them. Before products arrive, matchedItems is null and nothing changes.
     */
    fun updateTipsVisibility() {
        matchedItems?.let {
            binding.tvTips.visibility =
                if (it.indexOf(selectedItem) == 0) {
                    android.view.View.VISIBLE
                } else {
                    android.view.View.GONE
                }
        }
    }

    /**
     * Clears isSelect on every product of both channels, then selects the first of the active
     * channel. Products [A(ch0), B(ch1), C(ch0)] with payType 0 give matched [A, C], select A, and
     * take the first Feature with A's vipType and channel 0.
     */
    fun refreshSelection() {
        if (productList == null) return
        productList?.forEach { it.isSelect = false }

        val matched = productList?.filter { it.channel == payType } ?: emptyList()
        matchedItems = ArrayList(matched)

        selectedItem = matchedItems?.firstOrNull()?.apply {
            isSelect = true
        }

        selectedSku = subscriptions?.firstOrNull {
            it.vipType == selectedItem?.vipType && it.channel == selectedItem?.channel
        }

        // selectedSku must be assigned before this call, because the agreement text is built from
        // it.
        updateAgreementText()
        updateTipsVisibility()
        vipAdapter.setData(matchedItems!!)
        vipAdapter.notifyDataSetChanged()
    }

    fun runAfterAgreement() {
        // Stored before any dialog appears so the login observer can run it after a successful
        // login.
        pendingAction = FragmentRunnable(1, this)

        if (!MemberPrefs.isShowWechatBindDialog2() && needAgreementDialog) {
            WechatLoginDialog().apply {
                onDismiss = ClearSelectionAction(this@MemberFragment)
                // A timestamp tag gives each dialog a distinct tag.
                show(this@MemberFragment.childFragmentManager, System.currentTimeMillis().toString())
            }
        } else {
            pendingAction?.run()
        }
    }

    /**
     * attachToRoot is false, so the dialog attaches the view itself. The binding is stored before
     * root is returned, so later callbacks can use it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View = MemberBinding.bind(
        inflater.inflate(R.layout.fragment_member_normal, group, false)
    ).apply {
        binding = this
    }.root

    /**
     * Delivered on the main thread. It reads the stored preference rather than the event, and
     * skips the update while binding is not yet initialized.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAgreeButton(event: AgreeEvent) {
        if (::binding.isInitialized)
            binding.agreeCheck.isSelected = MemberPrefs.getAgreeButton2()
    }
}
