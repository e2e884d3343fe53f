/*
 * Renders one payment state onto the profile views: name line and avatar first, then VIP badge and
 * level text; a null state counts as a guest who is not VIP.
 */
package subscription

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.pay.PayHelper
import com.tools.pay.ui.SubInfoActivity
import com.xmhl.photoart.baibian.R
import paymodel.PayResult

class SubInfoUpdater(
	private val nameView: TextView,
	private val avatarView: ImageView,
	private val vipBadgeView: ImageView,
	private val vipLevelView: TextView,
	private val activity: SubInfoActivity
) {

	suspend fun update(info: PayResult?) {

		if (info != null) {
			// Falls back to defaultId when userId is empty; for example, userId "" and defaultId
			// "42" show "ID：42".
			nameView.text = "ID：${info.userId.ifEmpty { info.defaultId }}"
			// The safe calls skip avatar loading when no uiBridge or loadAvatar is configured.
			PayHelper.payConfig.uiBridge?.loadAvatar?.invoke(avatarView)
		} else {
			nameView.text = "游客"
			PayHelper.payConfig.uiBridge?.loadAvatar?.invoke(avatarView)
		}
		if (info?.isVip == true) {
			if (vipBadgeView.visibility != View.VISIBLE) vipBadgeView.visibility = View.VISIBLE
			if (info.isLifetime) {
				vipLevelView.text = activity.getString(R.string.pay_sdk_whole_life_vip)
				vipLevelView.setTextColor(
					ColorStateList.valueOf(
						Color.parseColor(
							"#8D5814"
						)
					)
				)
			} else {
				val expire = activity.getString(R.string.pay_sdk_expire_date)
				val expireTime = "$expire  ${info.expireDate}"
				vipLevelView.text = SpannableString(expireTime).apply {
					// The span starts where the label ends, so only the two spaces and the expiry
					// date are coloured; with a 4-character label, the colour runs from index 4 to
					// the end.
					setSpan(ForegroundColorSpan(Color.parseColor("#8D5814")), expire.length, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
				}
			}
		} else {
			// Reached for non-VIP users and for a null state.
			if (vipBadgeView.visibility != View.GONE) vipBadgeView.visibility = View.GONE
			vipLevelView.setText(R.string.pay_sdk_not_vip)
		}
	}
}
