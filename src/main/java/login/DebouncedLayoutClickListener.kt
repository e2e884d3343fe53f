/*
 * Debounces clicks on the layout with the per-view time kept by AppContextHolder; an accepted
 * click only stores its time and runs nothing else.
 */
package login

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.common.AppContextHolder

/**
 * 防抖处理的布局点击监听器
 *
 * 300毫秒内的重复点击被忽略（可勾选的视图除外），
 * 有效点击只记录点击时间
 */
class DebouncedLayoutClickListener(
    private val layout: FrameLayout
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Only accepted clicks store the time, so dropped clicks never extend the 300 ms window.
        val currentTime = System.currentTimeMillis()

        // 防抖处理：检查时间间隔或可勾选状态
        if (currentTime - AppContextHolder.getSingleClickTime(layout) > 300 ||
            layout is Checkable) {

            // 更新点击时间记录
            AppContextHolder.setSingleClickTime(layout, currentTime)
        }
    }
}
