/*
 * Closes the given confirm dialog whenever the view it is attached to is clicked.
 */
package app.pay

import android.view.View

class ClickDismissListener(private val dialog: ConfirmDialog) : View.OnClickListener {

    private val listener: View.OnClickListener? = null

    override fun onClick(v: View?) {
        listener?.onClick(v)
        dialog.dismiss()
    }
}
