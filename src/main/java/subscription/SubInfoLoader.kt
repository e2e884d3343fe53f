/*
 * Collects payment state and hands each value to a single SubInfoUpdater, which writes the profile
 * views.
 */
package subscription

import android.widget.ImageView
import android.widget.TextView
import app.pay.PayHelper
import com.tools.pay.ui.SubInfoActivity
import kotlinx.coroutines.flow.collectLatest

// Keeps the profile views in sync with the latest payment state.
class SubInfoLoader(
    private val nameView: TextView,
    private val avatarView: ImageView,
    private val vipBadgeView: ImageView,
    private val vipLevelView: TextView,
    private val activity: SubInfoActivity
) {

    suspend fun load() {
        val updater = SubInfoUpdater(nameView, avatarView, vipBadgeView, vipLevelView, activity)
        // collectLatest cancels an update still running when a newer state arrives, so the newest
        // state wins; load stays suspended while collection continues.
        PayHelper.payState.collectLatest {
            updater.update(it)
        }
    }
}
