/*
 * Hosts the member purchase flow for subclasses. launchMember either opens MemberActivity for a
 * result or loads products through MemberViewModel and hands them to ProductListCallback.
 * toggleLoading shows a LoadingDialog after a delay on mainHandler, and hides it by cancelling
 * pending posts and dismissing dialog.
 */
package app.member

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.contract.StartActivityForResultContract
import app.dialog.LoadingDialog
import com.dravitro.member.page.MemberActivity

open class MemberHostActivity : BaseActivity() {

    var dialog: LoadingDialog? = null

    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Registered during construction, before the activity starts, as the result API requires;
     * results go to MemberResultCallback.
     */
    private val resultLauncher =
        registerForActivityResult(StartActivityForResultContract(), MemberResultCallback(this))


    override fun onDestroy() {
        super.onDestroy()
        resultLauncher.unregister()
        // Drops any pending DelayedShowRunnable so it cannot show a dialog after destruction.
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun launchMember(
        requestCode: Int,
        reportFuncPrefix: String,
        payMode: Int,
        pageFrom: String?
    ) {
        // Any payMode other than 0 or 1 does nothing.
        when (payMode) {
            0 -> {
                val resultLauncher: ActivityResultLauncher<Intent>? = resultLauncher
                val intent = Intent(
                    this,
                    MemberActivity::class.java
                ).apply {
                    putExtra("report_func_prefix", reportFuncPrefix)
                    pageFrom?.let { putExtra("page_from", it) }
                }
                if (resultLauncher == null) {
                    startActivity(intent)
                } else {
                    intent.putExtra("request_code", requestCode)
                    resultLauncher.launch(intent)
                }
            }

            1 -> {
                StoreOwner.store.clear()
                val memberViewModel = ViewModelProvider(StoreOwner).get(MemberViewModel::class.java)
                toggleLoading(true)
                memberViewModel.loadProducts()
                val onProductsLoaded =
                    ProductListCallback(this, reportFuncPrefix, pageFrom ?: "", requestCode)
                // Observed with this activity as owner, so the callback stops when the activity is
                // destroyed.
                memberViewModel.productsLiveData.observe(this) { onProductsLoaded(it) }
            }

            else -> {}
        }
    }

    open fun onVipChanged(isVip: Boolean) {}

    fun toggleLoading(isLoading: Boolean) {
        if (isLoading)
            // A load that ends within 100 ms removes this post first, so no dialog appears at all.
            mainHandler.postDelayed(DelayedShowRunnable(this), 100L)
        else {
            mainHandler.removeCallbacksAndMessages(null)
            dialog?.dismiss()
        }
    }
}
