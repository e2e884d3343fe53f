package app.ixralor.ui

import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity
import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity
import extensions.getSingleClickTime
import extensions.setSingleClickTime

/**
 * Debounced by 300 ms unless the view is Checkable. The cast requires an AppCompatTextView. Opens
 * FenroDorMakeActivity with no extras.
 */
class MakeAvatarClickListener(private val view: View, private val activity: IxraLorManagerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - getSingleClickTime(view) > 300L || view is Checkable) {
            setSingleClickTime(view, now)
            view as AppCompatTextView
            activity.startActivity(Intent(activity, FenroDorMakeActivity::class.java))
        }
    }
}
