/*
 * Forwards a click to the optional wrapped listener first, then dismisses the dialog.
 */
package app.pay

import android.view.View

class WrappedClickDismissListener(private val listener: View.OnClickListener?, private val dialog: ConfirmDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener?.onClick(v)
        dialog.dismiss()
    }
}
