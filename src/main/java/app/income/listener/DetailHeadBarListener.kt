package app.income.listener

import android.view.View
import com.valnonix.ai.camera.ui.coin.WithdrawDetailActivity

/** The withdrawal records' back view: closes the screen ([type] 0). */
class DetailHeadBarListener(private val type: Int, private val activity: WithdrawDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
