/*
 * Dismisses the login dialog when the image is clicked, ignoring clicks within 300 ms of the last
 * accepted one unless the view is Checkable.
 */
package login

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.AppContextHolder

/**
 * 防抖处理的图片点击监听器
 *
 * 300毫秒内的重复点击被忽略（可勾选的视图除外），
 * 有效点击时关闭对话框
 */
class DebouncedImageClickListener(
    private val imageView: ImageView,
    private val fragment: LoginDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The check is strictly greater: last accepted at 1000 ms, a click at 1300 is dropped and
        // one at 1301 passes.
        val currentTime = System.currentTimeMillis()

        // 防抖处理：检查时间间隔或可勾选状态
        if (currentTime - AppContextHolder.getSingleClickTime(imageView) > 300 ||
            imageView is Checkable) {

            // 更新点击时间记录
            AppContextHolder.setSingleClickTime(imageView, currentTime)

            // 执行具体的点击操作
            fragment.dismissDialog()
        }
    }
}
