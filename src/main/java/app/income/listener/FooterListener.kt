package app.income.listener

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.valnonix.ai.camera.ui.coin.WithdrawActivity
import kotlinx.coroutines.launch

/** The income list's footer: loads the next page (again, after a failed one). */
class FooterListener(private val activity: WithdrawActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = activity.viewModel
        activity.lifecycleScope.launch { viewModel.loadFeeds(viewModel.feedFlow.value.pageIndex + 1) }
    }
}
