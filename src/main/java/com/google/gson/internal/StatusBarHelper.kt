package com.google.gson.internal

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/**
 * The app's status bar set-up, on ImmersionBar: a transparent status bar with dark or light icons.
 * Layout 2 keeps the content below the bar; layout 3 lets it run under the bar.
 */
object StatusBarHelper {
    fun initStatusBar(activity: Activity, darkFont: Boolean, layout: Int) =
        ImmersionBar.with(activity).apply(darkFont, layout)

    fun initStatusBar(dialog: DialogFragment, darkFont: Boolean, layout: Int) =
        ImmersionBar.with(dialog).apply(darkFont, layout)

    fun initStatusBar(fragment: Fragment) = ImmersionBar.with(fragment).apply(true, 3)

    private fun ImmersionBar.apply(darkFont: Boolean, layout: Int) {
        transparentStatusBar().statusBarDarkFont(darkFont, 0.2f).fitsSystemWindows(layout == 2).init()
    }
}
