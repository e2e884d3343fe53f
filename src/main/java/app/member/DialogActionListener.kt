/*
 * Click listener that, for the WeChat login type, dismisses the login dialog and then runs its
 * onDismiss callback if one is set; other types do nothing.
 */
package app.member

import android.view.View

/**
 * 微信登录弹窗的点击事件 (the creative center's branch is CreativeRatioClickListener)
 */
class DialogActionListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            TYPE_WECHAT_LOGIN -> (target as WechatLoginDialog).run {
                dismissDialog()
                onDismiss?.invoke()
            }

        }
    }

    companion object {
        const val TYPE_WECHAT_LOGIN = 0
    }
}
