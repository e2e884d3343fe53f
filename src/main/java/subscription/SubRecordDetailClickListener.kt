/*
 * Starts the refund for a record by launching RefundCoroutine in the coroutine scope that
 * AppContextHolder provides for the activity.
 */
package subscription

import android.view.View
import com.tools.pay.ui.RefundCoroutine
import com.tools.pay.ui.SubRecordActivity
import app.common.AppContextHolder
import kotlinx.coroutines.launch
import paymodel.ProductSummary

class SubRecordDetailClickListener(
	val activity: SubRecordActivity,
	val record: ProductSummary,
) : View.OnClickListener {
	override fun onClick(view: View?) {
		AppContextHolder.getLifecycleScope(activity).launch(block = RefundCoroutine(record))
	}
}
