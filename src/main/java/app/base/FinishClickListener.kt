package app.base

import android.view.View
import com.dravitro.common.base.WebViewActivity

/**
 * Type 0 expects target to be a WebViewActivity. A mismatched target throws ClassCastException on
 * click.
 */
class FinishClickListener : View.OnClickListener {

    val type: Int
    val target: Any?

    constructor(type: Int, target: Any?) {
        this.type = type;
        this.target = target;
    }

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (target as WebViewActivity).finish();
            }
        }
    }
}
