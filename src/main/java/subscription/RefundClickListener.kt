/*
 * Asks the user to confirm a refund; the dialog's positive button passes the same activity and
 * record on to SubRecordDetailClickListener.
 */
package subscription

import android.view.View
import app.pay.ConfirmDialog
import com.tools.pay.ui.SubRecordActivity
import com.xmhl.photoart.baibian.R
import paymodel.ProductSummary

class RefundClickListener(
	val activity: SubRecordActivity,
	val record: ProductSummary
) : View.OnClickListener {
	override fun onClick(v: View?) {
		ConfirmDialog(activity).apply {
			setMessage("退款之后您将不再免费享受会员服务，确认退款吗")
			setPositiveButton(activity.getString(R.string.ok), SubRecordDetailClickListener(activity, record))
		}.show()
	}
}
