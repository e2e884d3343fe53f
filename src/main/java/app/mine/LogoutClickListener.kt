/*
 * Asks for logout confirmation. A tap that passes the 300 ms per-view debounce shows a
 * ConfirmDialog with the logout message. Logout itself runs only when LogoutConfirmAction is
 * invoked as the dialog's confirm callback.
 */
package app.mine

import android.view.View
import android.widget.Checkable
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder
import confirm.ConfirmDialog
import util.ToastUtils

/**
 * 退出登录
 */
class LogoutClickListener(view: MineFuncItemView, val fragment: MineNoVipFragment) : View.OnClickListener{
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        val singleClickTimeout = currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L
        if (singleClickTimeout || view is Checkable) {
            AppContextHolder.setSingleClickTime(view,currentTimeMillis)
            val mineFuncItemView = view as MineFuncItemView
            val confirmDialog = ConfirmDialog.newInstance(ToastUtils.getString(R.string.logout_content))
            // The action is given the dialog so that it can read the dialog's activity at confirm
            // time, not at tap time.
            confirmDialog.onConfirm = LogoutConfirmAction(fragment, confirmDialog)
            // The dialog is added through the fragment's child fragment manager, which ties it to
            // this fragment.
            confirmDialog.show(fragment.childFragmentManager, "dialog.CommonDialog")
        }
    }
}
