/*
 * Consumes clicks on a RadiusFrameLayout and does nothing else; it only updates the view's stored
 * click time.
 */
package app.profile

import android.view.View
import android.widget.Checkable
import com.valnonix.ai.widget.radiusview.RadiusFrameLayout
import app.common.getSingleClickTime
import app.common.setSingleClickTime

/**
 * 空点击事件：只消费点击，不执行任何业务逻辑。
 *
 * @param view 需要拦截点击事件的控件
 */
class EmptyClickListener(private val view: RadiusFrameLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - view.getSingleClickTime() > 300L || view is Checkable) {
            // Updating the stored time is the only effect, so a click within 300 ms leaves the
            // view exactly as it was.
            view.setSingleClickTime(currentTimeMillis)
        }
    }
}
