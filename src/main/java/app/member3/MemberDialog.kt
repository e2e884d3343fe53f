/*
 * Shows a bottom-sheet membership purchase dialog, picks a child pay panel from the products the
 * shared view model delivers, and logs analytics along the way. The view model comes from the
 * store held by StoreOwner. The dialog observes its error, loading, product and pay-result streams
 * from onViewCreated, and clears that store in onDestroy. The loading overlay appears through a
 * delayed post on a main-thread handler, so hiding it must also cancel pending posts.
 */
package app.member3

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseDialogFragment
import app.binding.MemberDialogBinding
import app.common.onDebounceClick
import analytics.logEvent
import analytics.reportMemberShow
import androidx.core.os.bundleOf
import logging.Logger
import app.member.MemberHelper
import app.member.MemberPrefs
import app.member.PayViewModel
import app.member.StoreOwner
import app.member2.MemberFinalFragment
import app.member2.MemberFragment
import app.member2.MemberFragment2
import app.util.DebugFlags
import util.ToastUtils
import app.dialog.LoadingDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xmhl.photoart.baibian.R

class MemberDialog : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView, which runs before onViewCreated, so every use below finds it set.
     */
    private lateinit var binding: MemberDialogBinding

    var loadingDialog: LoadingDialog? = null

    private val viewModel by lazy {
        ViewModelProvider(StoreOwner).get(PayViewModel::class.java)
    }

    /**
     * Without the arguments that newInstance puts in place, the prefix falls back to "un_know".
     */
    private val reportPrefix by lazy {
        val args: android.os.Bundle? = getArguments()
        val tmpString = args?.getString(REPORT_FUNC_PREFIX)
        tmpString ?: "un_know"
    }

    /**
     * One handler serves both the delayed loading post and the cleanup in onDestroy.
     */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }


    var dismissCallback: (() -> Unit)? = null

    companion object Factory {

        const val PAGE_FROM: String = "page_from"


        const val REPORT_FUNC_PREFIX: String = "report_func_prefix"

        @JvmOverloads
        @JvmStatic
        fun newInstance(reportFuncPrefix: String, pageFrom: String?): MemberDialog {
            val fragment = MemberDialog()
            fragment.arguments = bundleOf(PAGE_FROM to pageFrom, REPORT_FUNC_PREFIX to reportFuncPrefix)
            return fragment
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending loading post so it cannot open a dialog after destruction, then clears
        // the shared store the view model came from.
        mainHandler.removeCallbacksAndMessages(null)
        StoreOwner.store.clear()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Once this flag in MemberPrefs is set, later dialogs skip the event, so it is logged at
        // most once while the flag stays set.
        if (MemberPrefs.isReportUserIbu == false && MemberHelper.configBean.isIbu()) {
            MemberPrefs.isReportUserIbu = true
            logEvent("is_ibu_user")
        }

        if (DebugFlags.isDebug()) {
            Logger.d("[MemberDialog] reportFuncPrefix:${reportPrefix}")
        }

        reportMemberShow()

        binding.ivClose.onDebounceClick {
            dismiss()
        }

        binding.tvPolicy.onDebounceClick {
            ToastUtils.showToast(ToastUtils.getString(R.string.member_float_policy))
        }

        // The plan and the pay channel are chosen on the pay panel: buying is its buy button.
        binding.tvBuy.onDebounceClick {
            // If the pay panel is not attached yet or has no renew_now view, the safe-call chain
            // turns the tap into a no-op.
            childFragmentManager.findFragmentById(R.id.cl_pay_group)?.view?.findViewById<View>(R.id.renew_now)?.performClick()
        }

        viewModel.errorLiveData.observe(this) {
            ToastUtils.showToast(ToastUtils.getString(R.string.member_net_error_tip))
        }

        viewModel.loadingLiveData.observe(this) { isShow ->
            if (isShow) {
                // With the 100 ms delay, a load that finishes sooner cancels the post in the else
                // branch, so no dialog flashes briefly.
                mainHandler.postDelayed({
                    loadingDialog = LoadingDialog().apply { show(this@MemberDialog.childFragmentManager, null) }
                }, 100L)
            } else {
                // Passing null removes every pending post on this handler, not only the loading
                // one.
                mainHandler.removeCallbacksAndMessages(null)
                loadingDialog?.dismissDialog()
            }
        }

        viewModel.productsLiveData.observe(this) { products ->
            viewModel.setLoading(false)

            // A null or empty list keeps the current panel; loading is still switched off above.
            if (!products.isNullOrEmpty()) {
                val isZudan = products.all { it.second.typeCode() == 4 }
                val isYueka = products.all { it.second.typeCode() == 103 }
                val has = products.any { it.second.isSubscription() }
                // Branch order decides ties. If every product has typeCode 103,
                // MemberFinalFragment wins even when they are subscriptions. A mix with one
                // subscription gives MemberFragment(1, true). If every product has typeCode 4 and
                // none is a subscription, the result is MemberFragment2. Anything else gives
                // MemberFragment(1, false).
                val fragment: BaseDialogFragment = when {
                    isYueka -> MemberFinalFragment.Factory.newInstance(1)
                    has -> MemberFragment.newInstance(1, true)
                    isZudan -> MemberFragment2.Factory.newInstance(1)
                    else -> MemberFragment.newInstance(1, false)
                }
                // replace swaps out any panel from an earlier product emission instead of stacking
                // a second one.
                childFragmentManager.beginTransaction()
                    .replace(R.id.cl_pay_group, fragment)
                    .commit()

            }
        }

        // A paid product reports its member type.
        viewModel.payResultLiveData.observe(this) { (product, paid) ->
            if (paid) reportStatus(product.typeCode(), reportPrefix)
        }
    }

    // Reports the member status event, once plain and once under the given prefix.
    private fun reportStatus(status: Int, key: String) = when (status) {
        0 -> {
            logEvent("n_z_f")
            logEvent("${key}_n_z_f")
        }

        1 -> {
            logEvent("j_z_f")
            logEvent("${key}_j_z_f")
        }

        2 -> {
            logEvent("y_z_f")
            logEvent("${key}_y_z_f")
        }

        // typeCodes 4 and 103 log the same pair of events; unlisted codes log nothing.
        4 -> {
            logEvent("zs_z_f")
            logEvent("${key}_zs_z_f")


        }

        103 -> {
            logEvent("zs_z_f")
            logEvent("${key}_zs_z_f")
        }

        5 -> {
            logEvent("z_z_f")
            logEvent("${key}_z_z_f")
        }

        else -> Unit
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the close button's dismiss().
        dismissCallback?.invoke()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The style must be set here, before the dialog is created, for the bottom-sheet theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        binding = MemberDialogBinding.bind(layoutInflater.inflate(R.layout.dialog_member, viewGroup, false))
        return binding.root
    }

}
