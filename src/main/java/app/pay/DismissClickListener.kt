/*
 * A click handler that only dismisses the supplied confirm dialog.
 */
package app.pay

import android.view.View

class DismissClickListener(private val dialog: ConfirmDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
