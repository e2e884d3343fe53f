package l9

import android.view.View
import com.valnonix.ai.camera.ui.diamond.history.PurchaseHistoryActivity

/** Mode 0: the history's back button closes the page. */
class TitleBarAction(private val mode: Int, private val activity: PurchaseHistoryActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (mode == 0) activity.finish()
    }
}
