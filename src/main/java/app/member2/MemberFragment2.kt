/*
 * Shows a membership purchase dialog that is laid out by a mode argument and lets the user pick
 * WeChat or Alipay and turn a discount switch on or off before paying. Products come from the
 * shared PayViewModel; onInitialize splits them by whether original and sale price are equal, and
 * updatePriceText picks the first product that fits the switch and pay type into selectedProduct
 * and the button text. The pay click checks that a product is chosen and that WeChat is installed
 * when needed, then runs a PayRunnable at once or only after a WeChat login succeeds. A pulsing
 * scale animation on the button follows the fragment lifecycle.
 */
package app.member2

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import app.base.BaseDialogFragment
import app.common.singleClickTime
import kotlinx.coroutines.launch
import app.binding.MemberBinding
import app.member.CountdownStartCoroutine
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

class MemberFragment2: BaseDialogFragment() {
    /**
     * Built from StoreOwner rather than this fragment, so the same PayViewModel instance is shared
     * with anything else using that owner.
     */
    private val viewModel: PayViewModel by lazy {
        ViewModelProvider(StoreOwner).get(PayViewModel::class.java)
    }
    /**
     * Set by the pay click and run either at once or by the loginLiveData observer after a
     * successful login; PayRunnable clears it so one click pays at most once.
     */
    private var pendingAction: Runnable? = null
    /**
     * Scales the button between 1 and 0.9 over 750 ms each way, forever; it touches binding, so it
     * may only start after onCreateView.
     */
    val pulseAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            duration = 750L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                binding.renewNow.scaleX = value
                binding.renewNow.scaleY = value
            }
        }
    }

    lateinit var binding: MemberBinding
    private var selectedPayType = PayType.WX
    private var selectedProduct: Feature? = null
    private var products: List<Feature>? = null
    private var matchedProducts: List<Feature>? = null
    private var unmatchedProducts: List<Feature>? = null
    /**
     * Evaluated once on first access, so later changes to the config are not seen.
     */
    private val isVivoPayBlocked: Boolean by lazy {
        val config = MemberHelper.configBean
        config.channel == "vivo" && !config.isIbu()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MemberBinding.bind(inflater.inflate(R.layout.fragment_member_final, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument gives 0; only the value 1 selects the top-layout variant, and any
        // other value gets the default look.
        val memberPage = arguments?.getInt("param:member_page") ?: 0

        // 根据参数显示或隐藏布局
        binding.layoutMemberTop.root.visibility = if (memberPage == 1) View.VISIBLE else View.GONE
        binding.renewNow.setBackground(ToastUtils.getDrawable(if (memberPage == 1) R.drawable.bg_member_btn else R.drawable.bg_member_btn_default))
        binding.root.setBackground(ToastUtils.getDrawable(if (memberPage == 1) android.R.color.transparent else R.color.white))

        // 根据参数动态调整按钮尺寸
        binding.renewNow.layoutParams = binding.renewNow.layoutParams.apply {
            width = if (memberPage == 1) DimenResolver.getDimensionPixelSize(R.dimen.dp_320) else DimenResolver.getDimensionPixelSize(R.dimen.dp_330)
            height = if (memberPage == 1) DimenResolver.getDimensionPixelSize(R.dimen.dp_50) else DimenResolver.getDimensionPixelSize(R.dimen.dp_54)
        }

        // The switch starts on, so the first price shown comes from unmatchedProducts.
        binding.discountSwitch.isSelected = true
        binding.discountSwitch.setOnClickListener {
            binding.discountSwitch.isSelected = !binding.discountSwitch.isSelected
            updatePriceText()
        }
        binding.rbWechatPay.setOnClickListener(WechatSelectListener(binding.rbWechatPay,this@MemberFragment2))
        binding.rbAlipay.setOnClickListener(AlipaySelectListener(binding.rbAlipay,this@MemberFragment2))
        binding.renewNow.setOnClickListener(PayButtonClickListener(binding.renewNow,this@MemberFragment2))
        pulseAnimator.start()
        viewModel.stringListLiveData.observe(viewLifecycleOwner) {
            // Only a list of exactly four entries is applied; any other size leaves the previous
            // countdown text.
            if (it.size == 4) {
                binding.tvCountdown1.text = it[0]
                binding.tvCountdown2.text = it[1]
                binding.tvCountdown3.text = it[2]
                binding.tvCountdown4.text = it[3]
            }
        }
        // Runs in viewModelScope, so it lives as long as the view model, not this view, and each
        // new view launches another one.
        viewModel.viewModelScope.launch { CountdownStartCoroutine(viewModel).run() }
        onInitialize()
    }

    override fun onInitialize() {
        // Each emitted item is a pair and only its second part is used; a null list leaves all
        // state unchanged.
        viewModel.productsLiveData.observe(viewLifecycleOwner) { products ->
            products?.map { it.second }?.let {
                this.products = it
                val hasAlipay = it.any { product -> product.payType == PayType.ALIPAY }
                val hasWechat = it.any { product -> product.payType == PayType.WX }
                binding.rbAlipay.visibility = if (hasAlipay) View.VISIBLE else View.GONE
                binding.rbWechatPay.visibility = if (hasWechat) View.VISIBLE else View.GONE
                // WeChat wins when both types exist; when neither exists, selectedPayType and the
                // selection state stay as they were.
                when {
                    hasWechat -> {
                        binding.rbAlipay.isSelected = false
                        binding.rbWechatPay.isSelected = true
                        selectedPayType = PayType.WX
                    }
                    hasAlipay -> {
                        binding.rbAlipay.isSelected = true
                        binding.rbWechatPay.isSelected = false
                        selectedPayType = PayType.ALIPAY
                    }
                }
                // 按两个价格是否相同拆分商品
                matchedProducts = it.filter { it.originalPrice == it.salePrice }
                unmatchedProducts = it.filter { it.originalPrice != it.salePrice }
                updatePriceText()
            }
        }

        viewModel.loginLiveData.observe(viewLifecycleOwner) {
            // The result may be null, which is treated like a failure.
            val (result, e) = it
            if (result == true) {
                ToastUtils.show(ToastUtils.getString(R.string.bind_wechat_success))
                MemberPrefs.markWechatBindDialogShown()
                // Runs the PayRunnable stored by the pay click, if one is still pending.
                pendingAction?.run()
            } else {
                 e?.message?.let { msg ->
                     ToastUtils.show(msg)
                 }
            }
        }
    }

    private fun updatePriceText() {
        // Does nothing until products have arrived.
        products?.let {
            // For example, with the switch on and Alipay chosen, this takes the first unmatched
            // product whose payType is 1. If none fits, selectedProduct becomes null while the
            // button keeps its old text.
            val targetProduct = when {
                binding.discountSwitch.isSelected -> unmatchedProducts?.filter { it.payType == selectedPayType }
                else -> matchedProducts?.filter { it.payType == selectedPayType }
            }?.firstOrNull()
            selectedProduct = targetProduct
            targetProduct?.let {
                binding.renewNow.text = it.payText
            }
        }

    }

    override fun onPause() {
        super.onPause()
        pulseAnimator.pause()
    }

    override fun onDestroyView() {
        // Cancelled before super so the update listener stops writing to views that are being
        // destroyed.
        pulseAnimator.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        pulseAnimator.resume()
    }

    companion object Factory {

        /**
         * A mode of 1 gives the top-layout variant; any other value gives the default.
         */
        fun newInstance(mode: Int): MemberFragment2 {
            return MemberFragment2().apply {
                arguments = bundleOf("param:member_page" to mode)
            }
        }
    }

    /**
     * These values are compared with Feature.payType.
     */
    object PayType {
        const val WX = 0
        const val ALIPAY = 1
    }

    private class PayButtonClickListener(val view: TextView,val fragment: MemberFragment2): View.OnClickListener {
        override fun onClick(v: View) {
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = view.singleClickTime
            // A click within 300 ms of the last accepted click on the same view is ignored, unless
            // the view is Checkable.
            if (currentClickTime - lastClickTime > 300 || view is Checkable) {
                view.singleClickTime = currentClickTime
                reportPayClick()
                fragment.selectedProduct?.let {
                    // A WeChat product without the WeChat app shows a tip and stops here; the tip
                    // appears only while the fragment is attached.
                    if (it.payType == PayType.WX && !WeChatApi.mWxApi.isWXAppInstalled) {
                        fragment.activity?.let { it1 -> ToastUtils.show(R.string.wechat_not_find_tip) }
                        return
                    }
                } ?: kotlin.run {
                    // With no product selected, posts the current time to errorLiveData for its
                    // observers and stops.
                    fragment.viewModel.errorLiveData.value = System.currentTimeMillis()
                    return
                }
                fragment.pendingAction = PayRunnable(fragment)
                // The login dialog is shown only when isShowWechatBindDialog2() is false and the
                // config is vivo and not ibu; in every other case payment starts right away.
                val block = !MemberPrefs.isShowWechatBindDialog2() && fragment.isVivoPayBlocked
                if (block) {
                    WechatLoginDialog().apply {
                        // Login starts when the dialog is dismissed; its result comes back through
                        // loginLiveData, which runs pendingAction on success.
                        onDismiss = {
                            fragment.viewModel.loginWeChat()
                        }
                    }.show(fragment.childFragmentManager,System.currentTimeMillis().toString())
                } else {
                    fragment.pendingAction?.run()
                }
            }
        }
    }

    private class PayRunnable(val fragment: MemberFragment2): Runnable {
        override fun run() {
            // Cleared first so that a later login result cannot start a second payment.
            fragment.pendingAction = null
            fragment.selectedProduct?.let { product ->
                fragment.activity?.let {
                    fragment.viewModel.startPay(it,product)
                    // A null isVip counts as not VIP.
                    if (MemberHelper.configBean.isVip?.invoke() == true) {
                        logEvent("hx_vip_pay_btn1")
                    } else {
                        logEvent("hx_vip_pay_btn0")
                    }
                }
            }
        }

    }

    /**
     * Marks WeChat as selected, clears Alipay and recomputes the product and price text, using the
     * same 300 ms click guard as the pay button.
     */
    private class WechatSelectListener(val view: View,val fragment: MemberFragment2): View.OnClickListener {
        override fun onClick(v: View) {
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = view.singleClickTime
            if (currentClickTime - lastClickTime > 300 || view is Checkable) {
                view.singleClickTime = currentClickTime
                fragment.binding.rbWechatPay.isSelected = true
                fragment.binding.rbAlipay.isSelected = false
                fragment.selectedPayType = PayType.WX
                fragment.updatePriceText()
            }
        }

    }

    /**
     * Mirrors WechatSelectListener for Alipay.
     */
    private class AlipaySelectListener(val view: View,val fragment: MemberFragment2): View.OnClickListener {
        override fun onClick(v: View) {
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = view.singleClickTime
            if (currentClickTime - lastClickTime > 300 || view is Checkable) {
                view.singleClickTime = currentClickTime
                fragment.binding.rbWechatPay.isSelected = false
                fragment.binding.rbAlipay.isSelected = true
                fragment.selectedPayType = PayType.ALIPAY
                fragment.updatePriceText()
            }
        }

    }
}
