/*
 * A message dialog built in code: a vertical layout holding a message view and one button, with 20
 * dp of padding. The views are created when the dialog is constructed, so the setters work before
 * show() calls onCreate. Each setter returns the dialog, so calls can be chained.
 */
package app.pay

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** The cancel dialogs of SubInfoActivity name the same dialog PayDialog. */
typealias PayDialog = ConfirmDialog

/** The pay module's message dialog: a message and one button that closes it, after its listener if one is set. */
class ConfirmDialog(activity: Activity) : Dialog(activity) {
    private val messageView = TextView(activity)
    private val confirmButton = Button(activity).apply { setOnClickListener(DismissClickListener(this@ConfirmDialog)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Converts 20 dp to pixels; at density 2.0 this gives 40 px on each side.
        val pad = (20 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
            addView(messageView)
            addView(confirmButton)
        })
    }

    fun setMessage(message: String): ConfirmDialog = apply { messageView.text = message }

    fun setConfirmText(text: String): ConfirmDialog = apply { confirmButton.text = text }

    fun setButtonText(text: String): ConfirmDialog = setConfirmText(text)

    fun setPositiveButton(text: String, listener: View.OnClickListener?): ConfirmDialog = apply {
        confirmButton.text = text
        // Replaces the dismiss-only listener set at construction, so the last button setter called
        // decides what a click does.
        confirmButton.setOnClickListener(WrappedClickDismissListener(listener, this))
    }

    fun setButton(text: String, listener: View.OnClickListener?): ConfirmDialog = setPositiveButton(text, listener)
}
