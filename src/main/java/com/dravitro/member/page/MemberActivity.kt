/*
 * Shows the membership purchase screen: a report list, a looping banner and a buy button, with
 * product loading, errors, loading state and payment results arriving from a PayViewModel through
 * LiveData observers. The launch source passed to start() decides in onCreate whether the close
 * button starts invisible and a countdown animator runs, or the page is marked normal. Clicks,
 * back presses and animator events go to helper listeners that are handed this activity. On finish
 * the caller receives the VIP state and request code; on destroy the animator, queued handler
 * messages and the shared ViewModel store are cleared.
 */
package com.dravitro.member.page

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import analytics.logEvent
import analytics.reportMemberShow
import analytics.reportPayClick
import androidx.core.os.bundleOf
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import app.binding.ActivityMemberBinding
import dialog.LoadingDialog
import log.Logger
import app.member.ListDividerDecoration
import app.member.MemberBannerAdapter
import app.member.MemberContent
import app.member.MemberHelper
import app.member.MemberPrefs
import app.member.MemberReportAdapter
import app.member.PayViewModel
import app.member.StoreOwner
import app.member3.AnimatorUpdateDispatcher
import app.member3.BackPressCallback
import app.member3.CountDownAnimatorListener
import app.member3.CountdownAnimatorListener
import app.member3.DebouncedBackClickListener
import app.member3.DebouncedCloseClickListener
import app.member3.DebouncedTextClickListener2
import app.member3.LoadingStateHandler
import app.member3.FirstCallbackObserver
import app.member3.FourthCallbackObserver
import app.member3.SecondCallbackObserver
import app.member3.ThirdCallbackObserver
import app.member3.NetErrorToastShower
import app.member3.PaymentResultHandler
import app.member3.ProductListHandler
import util.DebugFlags
import util.IntentExtras
import util.ToastUtils

class MemberActivity : BaseActivity(){
    val binding by lazy { ActivityMemberBinding.inflate(layoutInflater) }
    /**
     * Scoped to StoreOwner rather than this activity, so the instance lives in that shared store
     * until onDestroy clears it.
     */
    val viewModel: PayViewModel by lazy {
        ViewModelProvider(StoreOwner).get(PayViewModel::class.java)
    }
    var isNormalPage = false
    /**
     * A missing extra becomes the literal string "null", which matches neither PAGE_GUIDE nor
     * PAGE_SPLASH and so leads to the normal-page branch.
     */
    private val pageFrom by lazy { intent.getStringExtra(PAGE_FROM)?:"null" }
    val reportFuncPrefix by lazy {intent.getStringExtra(REPORT_FUNC_PREFIX)?:"un_know"}
    private val requestCode by lazy { IntentExtras.getIntExtra(800001, REQUEST_CODE_KEY, intent) }
    val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    var loadingDialog: LoadingDialog? = null
    private val bannerAdapter by lazy { MemberBannerAdapter(MemberContent.memberBanners) }
    /**
     * Animates an int from 3 down to 0 over 3000 ms; it is started only for guide or splash
     * entries, and its listeners receive this activity.
     */
    private val animator by lazy {
        ValueAnimator.ofInt(3, 0).apply {
            duration = 3000
            addListener(CountdownAnimatorListener(this@MemberActivity))
            addListener(CountDownAnimatorListener(this@MemberActivity))
            addUpdateListener(AnimatorUpdateDispatcher(0, this@MemberActivity))
        }
    }
    private val recyclerAdapter by lazy { MemberReportAdapter() }

    /**
     * The result is set before super.finish() so the caller's result callback receives it.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK, Intent().apply {
            // isVip is a nullable function; when it is null a lambda returning false is invoked
            // instead.
            putExtra(RESULT_PARAM_KEY, (MemberHelper.configBean.isVip?:{false})())
            putExtra(RESULT_PARAM_CODE, requestCode)
        })
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, false, 3)
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // 首次识别为 iBu 用户时上报
        if (!MemberPrefs.isReportUserIbu && MemberHelper.configBean.isIbu()) {
            // The flag is stored before logging, so the event fires only while the saved flag is
            // still false.
            MemberPrefs.isReportUserIbu = true
            logEvent("is_ibu_user")
        }

        if (DebugFlags.isDebug()) {
            Logger.d("[${tag ?: "REFACE_TAG"}] reportFuncPrefix:${reportFuncPrefix}")
        }
        //返回键监听
        onBackPressedDispatcher.addCallback(onBackPressed = BackPressCallback(this))

        reportMemberShow()
        binding.recyclerView.addItemDecoration(
            ListDividerDecoration()
        )
        binding.recyclerView.adapter = recyclerAdapter
        recyclerAdapter.submitList(MemberContent.memberReportUsers)

        binding.banner
            .setIndicator(binding.indicator, false)
            .setAdapter(bannerAdapter)
            .setLoopTime(4000)
            .setScrollTime(1000)
            .setIndicatorSelectedColor(ToastUtils.getColor(R.color.color_FFE283))
            .setIndicatorNormalColor(ToastUtils.getColor(R.color.color_FFFFFF_50))
            .setIndicatorWidth(ToastUtils.getDimen(R.dimen.dp_6), ToastUtils.getDimen(
                R.dimen.dp_6))
            .start()


        // INVISIBLE hides the close button but keeps its layout space. For example, pageFrom
        // "page_splash" takes this branch, while an absent extra ("null") sets isNormalPage
        // instead.
        if (TextUtils.equals(pageFrom, PAGE_GUIDE) || TextUtils.equals(pageFrom, PAGE_SPLASH)) {
            binding.ivBacks.visibility = View.INVISIBLE
            animator.start()
        }else{
            isNormalPage = true
        }

        // 返回按钮
        binding.ivBack.setOnClickListener(
            DebouncedBackClickListener(
                binding.ivBack,
                this@MemberActivity
            )
        )

        // 关闭按钮
        binding.ivBacks.setOnClickListener(
            DebouncedCloseClickListener(
                binding.ivBacks,
                this@MemberActivity
            )
        )
        // 购买按钮
        binding.tvAction.setOnClickListener(
            DebouncedTextClickListener2(
                binding.tvAction,
            this@MemberActivity
        )
        )

        // 加载商品数据
        viewModel.loadProducts()

        // Each stream is bound to this activity's lifecycle, so the handlers stop receiving
        // updates once it is destroyed.
        viewModel.errorLiveData.observe(this, FirstCallbackObserver(NetErrorToastShower(this)))
        viewModel.loadingLiveData.observe(this, SecondCallbackObserver(LoadingStateHandler(this)))
        viewModel.productsLiveData.observe(this, ThirdCallbackObserver( ProductListHandler(this)))
        viewModel.payResultLiveData.observe(this, FourthCallbackObserver(PaymentResultHandler(this)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown and drops queued handler work so neither runs against a destroyed
        // activity.
        animator.cancel()
        handler.removeCallbacksAndMessages(null)
        // Clears every ViewModel held in the shared store, so the next launch builds a fresh
        // PayViewModel.
        StoreOwner.viewModelStore.clear()
    }

    companion object {

        private const val PAGE_FROM = "page_from"
        private const val REPORT_FUNC_PREFIX = "report_func_prefix"
        private const val REQUEST_CODE_KEY = "request_code"
        const val RESULT_PARAM_KEY = "result_param_key"
        const val RESULT_PARAM_CODE = "result_param_code"
        const val PAGE_SPLASH = "page_splash"
        const val PAGE_GUIDE = "page_guide"

        /**
         * Each known code logs a base event plus the same name prefixed by reportFuncPrefix; for
         * example, report 2 with prefix "home" logs "y_z_f" and "home_y_z_f". Codes 4 and 103 log
         * the same pair, and any other code logs nothing.
         */
        @JvmStatic
        fun reportEventByCode(
            activity: MemberActivity, report: Int, reportFuncPrefix: String
        ) {
            when (report) {
                0 -> {
                    logEvent("n_z_f")
                    logEvent("${reportFuncPrefix}_n_z_f")
                }

                2 -> {
                    logEvent("y_z_f")
                    logEvent("${reportFuncPrefix}_y_z_f")
                }

                1 -> {
                    logEvent("j_z_f")
                    logEvent("${reportFuncPrefix}_j_z_f")
                }

                4 -> {
                    logEvent("zs_z_f")
                    logEvent("${reportFuncPrefix}_zs_z_f")

                }

                103 -> {
                    logEvent("zs_z_f")
                    logEvent("${reportFuncPrefix}_zs_z_f")

                }
                5 -> {
                    logEvent("z_z_f")
                    logEvent("${reportFuncPrefix}_z_z_f")
                }
            }
        }

        /**
         * Does nothing when activity is null; a null pageFrom is stored as is and is read back
         * later as "null".
         */
        fun start(activity: FragmentActivity?, reportFuncPrefix: String, pageFrom: String?) {

            activity?.let {
                val intent = Intent(it, MemberActivity::class.java)
                intent.putExtra(REPORT_FUNC_PREFIX, reportFuncPrefix)
                intent.putExtra(PAGE_FROM, pageFrom)
                it.startActivity(intent)
            }
        }
    }
}
