/*
 * Opens the contact-center screen from the tapped item, using the fragment's context. It applies
 * the same 300 ms per-view click debounce as the other item listeners here.
 */
package app.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.valnonix.ai.camera.ui.contact.ContactCenterActivity
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import app.common.AppContextHolder
import logging.Logger
import tabs.LogMessageBuilder
import util.DebugFlags

/**
 * 联系客服
 */
class ContactClickListener(view: MineFuncItemView, val fragment: MineNoVipFragment) : View.OnClickListener{
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: a last accepted click at 1000 ms and a new tap at 1200 ms give 200, which is
        // not above 300, so the tap is dropped unless the view is Checkable.
        val singleClickTimeout = currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L
        if (singleClickTimeout || view is Checkable) {
            // The time is stored before acting, so the next tap within 300 ms is ignored even if
            // the launch below does nothing.
            AppContextHolder.setSingleClickTime(view,currentTimeMillis)
            val mineFuncItemView = view as MineFuncItemView
            val context = fragment.context
            // A detached fragment has no context. The tap is then only logged, and only when
            // DebugFlags.isDebug() is true, and no screen starts.
            if (context == null) {
                if (DebugFlags.isDebug()) {
                    val logger = Logger.instance
                    logger.log(LogMessageBuilder.build(LogMessageBuilder.begin(logger, "REFACE_TAG", '['), "] ", "start activity failed, context is null"))
                }
            } else {
                val intent = Intent(context, ContactCenterActivity::class.java)
                // 非 Activity 的 Context 启动页面需要新任务栈
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
