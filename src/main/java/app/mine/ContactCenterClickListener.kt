/*
 * Opens the contact center screen when the mine page's item view is clicked, with a 300 ms
 * debounce per view. The fragment's context is read at click time, and if it is missing only a
 * debug log is written.
 */
package app.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.contact.ContactCenterActivity
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import logging.Logger
import strings.LogTagFormatter
import tabs.LogMessageBuilder
import util.DebugFlags

class ContactCenterClickListener(view: MineFuncItemView, @JvmField val owner: VipFragment) : View.OnClickListener {
    @JvmField
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            // The time is stored before the context check, so a click that fails on a null context
            // still blocks clicks for the next 300 ms.
            AppContextHolder.setSingleClickTime(view, currentTimeMillis)
            val context = owner.context
            if (context == null) {
                if (DebugFlags.isDebug()) {
                    Logger.d(LogMessageBuilder.build(LogTagFormatter.format(Logger, "REFACE_TAG", '['), "] ", "start activity failed, context is null"))
                }
            } else {
                val intent = Intent(context, ContactCenterActivity::class.java)
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity, because it has no task of its own to join.
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
