/*
 * Makes the agreement text clickable: a click opens WebViewActivity with the second and first
 * values of linkInfo, and the span is drawn without underline in the color_FFAF07 color.
 */
package login

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.dravitro.common.base.WebViewActivity
import com.xmhl.photoart.baibian.R
import util.ToastUtils

/**
 * 用户协议链接点击span
 *
 * 功能说明：
 * 1. 处理用户协议文字的点击事件
 * 2. 跳转到WebView页面
 * 3. 设置特定的样式（颜色、下划线）
 */
class AgreementLinkSpan(
    private val fragment: LoginDialog,
    private val linkInfo: Triple<String, String, String>
) : ClickableSpan() {

    /**
     * 点击事件处理
     *
     * @param widget 被点击的TextView
     *
     * 处理逻辑：
     * 1. 获取当前Fragment的Activity引用
     * 2. 启动WebView页面
     * 3. 设置点击高亮颜色为透明，避免默认的选中效果
     */
    override fun onClick(widget: View) {
        // If the fragment is no longer attached to an activity, the click does nothing and no page
        // is launched.
        val activity = fragment.activity ?: return

        // 启动WebView页面
        WebViewActivity.start(
            activity,
            linkInfo.second,
            linkInfo.first
        )

        // 设置点击高亮颜色为透明，避免点击时的默认选中效果
        (widget as TextView).highlightColor = ToastUtils.getColor(android.R.color.transparent)
    }

    /**
     * 更新文字绘制样式
     *
     * @param ds TextPaint对象，控制文字的绘制样式
     *
     * 样式设置：
     * 1. 不显示下划线
     * 2. 使用橙色高亮
     */
    override fun updateDrawState(ds: TextPaint) {
        // The base call sets the link color and turns underline on, so the two overrides below
        // must come after it or they would be replaced.
        super.updateDrawState(ds)
        ds.isUnderlineText = false  // 不显示下划线
        ds.color = ToastUtils.getColor(R.color.color_FFAF07)  // 设置橙色高亮
    }
}
