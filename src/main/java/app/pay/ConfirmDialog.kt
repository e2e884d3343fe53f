package app.pay

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** The pay module's message dialog: a message and one button that closes it. */
class ConfirmDialog(activity: Activity) : Dialog(activity) {
    private val messageView = TextView(activity)
    private val confirmButton = Button(activity).apply { setOnClickListener { dismiss() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
}
