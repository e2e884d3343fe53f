package app.member

import android.view.View
import app.preview.PreviewHolder
import com.luck.picture.lib.PicturePreviewActivity

/**
 * 微信登录弹窗关闭与图片预览返回的点击事件
 */
class BackPressListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            TYPE_WECHAT_LOGIN -> (target as WechatLoginDialog).run {
                dismissDialog()
            }

            else -> (target as PreviewHolder).run {
                activity?.let { (it as PicturePreviewActivity).onBackPressed() }
            }
        }
    }

    companion object {
        const val TYPE_WECHAT_LOGIN = 0
    }
}
