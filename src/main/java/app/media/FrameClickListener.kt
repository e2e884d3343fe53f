package app.media

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.common.AppContextHolder
import app.member.FunctionObserver
import app.member.MemberHelper
import app.member.MemberResultCallback
import app.member.PayTracker
import app.member.PayViewModel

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
            PayTracker.reset()
            // NewInstanceFactory builds a fresh PayViewModel on every accepted click, held by no
            // ViewModelStore.
            val viewModel = ViewModelProvider.NewInstanceFactory()
                .create(PayViewModel::class.java)
            mFragment.setLoading(true)
            viewModel.loadProducts()
            viewModel.productsLiveData.observe(mFragment, FunctionObserver(MemberResultCallback(mFragment)))
        }
    }

}
