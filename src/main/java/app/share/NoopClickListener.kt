/*
 * Takes taps on the bottom panel and acts on none of them, so a tap on the panel is consumed there
 * and never reaches the root layout's dismiss listener.
 */
package app.share

import android.view.View
import android.widget.Checkable
import com.valnonix.ai.widget.radiusview.RadiusConstraintLayout
import ext.getSingleClickTime
import ext.setSingleClickTime

class NoopClickListener(
    private val view: RadiusConstraintLayout) :View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - view.getSingleClickTime() > 300 || view is Checkable) {
            view.setSingleClickTime(currentTimeMillis)
            (view as? RadiusConstraintLayout)?.let { clBottom ->
                // 什么都不做，让他阻断
            }
        }
    }
}
