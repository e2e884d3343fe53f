/*
 * create stores an optional message in the arguments; onCreateView builds a centred spinner with
 * the message under it, and onStart clears the window background. The dialog cannot be cancelled
 * by the user, so it is closed with dismissDialog.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/** A non-cancelable progress dialog with an optional message (argument "message"). */
class LoadingDialog : DialogFragment() {

    companion object HeadDialogFactory {
        @JvmStatic
        fun create(message: String?): LoadingDialog = LoadingDialog().apply {
            arguments = Bundle().apply { putString("message", message) }
        }

        @JvmStatic
        fun newInstance(message: String?): LoadingDialog = create(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside taps leave it open; only code closes it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16dp in pixels; at density 2.75 this is 44.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
            addView(ProgressBar(context))
            val message = arguments?.getString("message")
            // A null or empty message shows the spinner alone.
            if (!message.isNullOrEmpty()) {
                // White text, since onStart makes the window background transparent.
                addView(TextView(context).apply { text = message; setTextColor(Color.WHITE) })
            }
        }
    }

    /** Dismisses the dialog if it is showing; nothing otherwise. */
    fun dismissDialog() {
        // isAdded keeps a dialog not yet attached from being dismissed; allowing state loss
        // permits this after the host saved its state.
        if (isAdded) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so the transparent background can be set here.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
