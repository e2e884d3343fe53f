/*
 * Moves the profile pager to the second page when the second tab is tapped; repeat taps less than
 * 300 ms apart are dropped.
 */
package app.history

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.binding.FragmentMineBinding
import app.common.AppContextHolder

class SelectSecondTabListener(view: AppCompatTextView, private val binding: FragmentMineBinding) : View.OnClickListener {
    private val view: View = view

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Ignores repeated clicks within 300 ms
        if (currentClickTime - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentClickTime)
            val clickView = view as AppCompatTextView
            // Index 1 is the second adapter page; the page callback then updates the tab styling.
            binding.viewPager.setCurrentItem(1)
        }
    }
}
