package app.mine

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import com.xmhl.photoart.baibian.R
import confirm.ConfirmDialog
import util.ToastUtils

class LogoutClickListener2(view: MineFuncItemView, @JvmField val owner: VipFragment) : View.OnClickListener {
    @JvmField
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTimeMillis)
            val dialog = ConfirmDialog.newInstance(ToastUtils.getString(R.string.logout_content))
            // The confirm action (PurchaseClickAction: the logout) is set on the dialog before it is
            // shown in the child fragment manager.
            dialog.onConfirm = PurchaseClickAction(owner) { dialog.activity }
            // The tag is the fixed LogoutConfirmDialog name, not that of ConfirmDialog.
            dialog.show(owner.childFragmentManager, "dialog.LogoutConfirmDialog")
        }
    }
}
