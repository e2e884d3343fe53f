package app.media

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.common.AppContextHolder
import app.member.FunctionObserver
import app.member.MemberHelper
import app.member.MemberResultCallback
import app.member.PayViewModel
import app.member.StoreOwner

internal class FrameClickListener internal constructor(private val flNoPay: FrameLayout, private val mFragment: DigitalMultipleFaceDetectFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = AppContextHolder.getSingleClickTime(flNoPay)
        // Debounce: a click within 300 ms of the last recorded one on flNoPay is dropped (for
        // example, clicks at 1000 and 1250 ms give 250, not above 300). Checkable views always
        // pass.
        if (currentTime - lastClickTime > 300L || flNoPay is Checkable) {
            AppContextHolder.setSingleClickTime(flNoPay, currentTime)

            // Only an explicit true submits directly. A null config or a false result goes through
            // product loading.
            if (MemberHelper.configBean.isVip?.invoke() == true) {
                mFragment.submitTrain()
                return
            }

            // Not a member yet: load the products and let the result decide whether to submit
            StoreOwner.store.clear()
            // A fresh PayViewModel on every accepted click, in the member store, where the member
            // dialog reads the loaded products.
            val viewModel = ViewModelProvider(StoreOwner)
                .get(PayViewModel::class.java)
            mFragment.setLoading(true)
            viewModel.loadProducts()
            viewModel.productsLiveData.observe(mFragment, FunctionObserver(MemberResultCallback(mFragment)))
        }
    }

}
