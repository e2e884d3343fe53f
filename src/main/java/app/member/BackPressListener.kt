/*
 * Click listener that, for the WeChat login type, dismisses the dialog given as target; any other
 * type does nothing, and the target must be a WechatLoginDialog.
 */
package app.member

import android.view.View

/**
 * 微信登录弹窗关闭的点击事件 (the picture preview's back branch is PreviewBackClickListener)
 */
class BackPressListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            TYPE_WECHAT_LOGIN -> (target as WechatLoginDialog).run {
                dismissDialog()
            }

        }
    }

    companion object {
        const val TYPE_WECHAT_LOGIN = 0
    }
}
