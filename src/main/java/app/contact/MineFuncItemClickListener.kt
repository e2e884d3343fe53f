package app.contact

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import com.xmhl.photoart.baibian.R

/**
 * 联系客服电话: opens the dialer with the customer service number filled in; the user still places
 * the call.
 */
class MineFuncItemClickListener(private val view: MineFuncItemView) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // The same 300 ms gate as the mine page's rows; Checkable views skip it.
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTimeMillis)
            val phone = view.context.getString(R.string.contact_service_phone)
            view.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
    }
}
