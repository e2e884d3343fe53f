package app.income.listener

import android.content.Intent
import android.view.View
import com.valnonix.ai.camera.ui.coin.WithdrawActivity
import com.valnonix.ai.camera.ui.coin.WithdrawDetailActivity

/** The withdraw screen's records entry: opens the withdrawal records. */
class HeadBarRightListener(private val activity: WithdrawActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, WithdrawDetailActivity::class.java))
    }
}
