package about

import android.app.Activity
import android.view.View

/**
 * @Description: 关闭 (the about and notification screens' head bar; kind 0 is the only kind)
 */
class CloseClickListener(private val activity: Activity, private val kind: Int = 0) : View.OnClickListener {
	/**
	 * Any click closes the screen; the clicked view is ignored.
	 */
	override fun onClick(v: View?) {
		activity.finish()
	}

}
