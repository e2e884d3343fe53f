/*
 * Runs the action that flag selects on target; the default action gives a subscription record row
 * a top margin.
 */
package app.callbacks

import android.view.ViewGroup
import com.dravitro.member.vipmanager.view.SubscribeRecordItemView
import com.xmhl.photoart.baibian.R

class ViewUpdateRunnable(val flag: Int, val target: Any) : Runnable {
	override fun run() {
		when (flag) {
			0 -> {
				with(target as RequestQueue.Request) {
					RequestException("Request is canceled", 0, null)
					with(this as QueuedRequest) {
						throw NullPointerException()
					}
				}
			}
			else -> {
				with(target as SubscribeRecordItemView) {
					with(layoutParams as ViewGroup.MarginLayoutParams) {
						topMargin = util.DimenUtils.getPixels(R.dimen.dp_10)
						// Reassigning layoutParams makes the view apply the changed margin.
						layoutParams = this
					}
				}
			}
		}
	}
}
