package app.base

import android.view.View
import com.dravitro.common.base.WebViewActivity
import com.luck.picture.lib.PictureExternalPreviewActivity
import com.xmhl.photoart.baibian.R

/**
 * Type 0 expects target to be a WebViewActivity, and any other type expects
 * PictureExternalPreviewActivity.a_2. A mismatched target throws ClassCastException on click.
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
            else -> (target as PictureExternalPreviewActivity.a_2).`this$0`.apply {
                finish()
                // Replaces the default finish transition with the fade-in and exit animations.
                overridePendingTransition(R.anim.picture_anim_fade_in, R.anim.picture_anim_exit)
            };
        }
    }
}
