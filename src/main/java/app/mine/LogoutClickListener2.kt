package app.mine

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import com.xmhl.photoart.baibian.R
import confirm.ConfirmDialog
import dialog.LogoutConfirmDialog
import util.ToastUtils

class LogoutClickListener2(view: MineFuncItemView, @JvmField val owner: VipFragment) : View.OnClickListener {
    @JvmField
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTimeMillis)
            val dialog = ConfirmDialog.newInstance(ToastUtils.getString(R.string.logout_content))
            // The confirm listener is set on the dialog before e0 receives the child fragment
            // manager.
            dialog.confirmListener = LogoutConfirmListener(owner, dialog)
            // The tag is the fixed LogoutConfirmDialog class name, not that of ConfirmDialog.
            dialog.e0(owner.childFragmentManager, LogoutConfirmDialog::class.java.name)
        }
    }
}
