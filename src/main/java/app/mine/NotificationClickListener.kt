package app.mine

import android.content.Intent
import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import com.valnonix.ai.camera.ui.notification.NotificationActivity
import logging.Logger
import strings.LogTagFormatter
import tabs.LogMessageBuilder
import util.DebugFlags

class NotificationClickListener(view: MineFuncItemView, @JvmField val owner: VipFragment) : View.OnClickListener {
    @JvmField
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTimeMillis)
            val context = owner.context
            // With no context the screen is not opened. The failure is logged only in debug
            // builds.
            if (context == null) {
                if (DebugFlags.isDebug()) {
                    Logger.d(LogMessageBuilder.build(LogTagFormatter.format(Logger, "REFACE_TAG", '['), "] ", "start activity failed, context is null"))
                }
            } else {
                val intent = Intent(context, NotificationActivity::class.java)
                context.startActivity(intent)
            }
            // Reset the unread count, retrying until the state swap succeeds
            val state = owner.viewModel.resetState
            // This runs whether or not the activity started. Each pass re-reads the value, so the
            // copy is built from the latest state. The loop ends only when compareAndSet succeeds.
            while (true) {
                val value = state.value
                if (state.compareAndSet(value, value.copy(unreadCount = 0))) break
            }
        }
    }
}
