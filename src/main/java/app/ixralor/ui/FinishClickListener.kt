/*
 * Closes the given manager activity on every click, with no debounce.
 */
package app.ixralor.ui

import android.view.View
import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity

class FinishClickListener constructor(private val activity: IxraLorManagerActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
