/*
 * Debounces taps on one upload text view and opens the fragment's picture dialog.
 */
package app.media

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.AppContextHolder

internal class TextClickListener(private val textView: TextView, private val mFragment: DigitalMultipleFaceDetectFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = AppContextHolder.getSingleClickTime(textView)
        // For example, taps at 1000 and 1200 ms open the dialog once. A third tap at 1400 ms
        // passes, because the stored time from 1000 ms is then 400 ms old. A Checkable view skips
        // this check.
        if (currentTime - lastClickTime > 300L || textView is Checkable) {
            AppContextHolder.setSingleClickTime(textView, currentTime)

            mFragment.showTrainDialog()
        }
    }

}
