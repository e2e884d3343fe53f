package app.pay

import android.content.DialogInterface
import com.tools.pay.ui.SubInfoActivity

/** A cancel is still in progress (H4041): nothing to show yet, the page closes with the dialog. */
class DismissDoingListener(private val activity: SubInfoActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.finish()
    }
}
