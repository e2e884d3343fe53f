package app.member

import android.view.View
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity

/**
 * 微信登录弹窗与创作中心页的点击事件
 */
class DialogActionListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            TYPE_WECHAT_LOGIN -> (target as WechatLoginDialog).run {
                dismissDialog()
                onDismiss?.invoke()
            }

            else -> (target as CreativeCenterActivity).run {
                ratioLazy.value.show(
                    supportFragmentManager,
                    System.currentTimeMillis().toString()
                )
            }
        }
    }

    companion object {
        const val TYPE_WECHAT_LOGIN = 0
    }
}
