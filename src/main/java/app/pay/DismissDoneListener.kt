package app.pay

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.tools.pay.ui.SubInfoActivity
import kotlinx.coroutines.launch

/** The cancel went through: the page reads the contract again once the dialog closes. */
class DismissDoneListener(private val activity: SubInfoActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.lifecycleScope.launch { RefreshSubInfoLambda(activity)() }
    }
}
