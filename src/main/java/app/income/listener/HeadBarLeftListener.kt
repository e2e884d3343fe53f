package app.income.listener

import android.app.Activity
import android.view.View

/** The head bar's back view: closes the screen ([type] 0, the only one the screens pass). */
class HeadBarLeftListener(private val activity: Activity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
