package app.home

import android.widget.TextView
import app.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.xmhl.photoart.baibian.R

/**
 * The text id is R.id.text (layout_home_tab_item), so
 * custom tab views must use that id.
 */
class TabColorListener() : TabLayout.OnTabSelectedListener {

    /**
     * 选中标签时触发
     * @param tab 标签对象
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(R.id.text)
            ?.setTextColor(ToastUtils.getColor(R.color.color_333333))
    }

    /**
     * 取消选中标签时触发
     * @param tab 标签对象
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<TextView>(R.id.text)
            ?.setTextColor(ToastUtils.getColor(R.color.color_999999))
    }

    /**
     * 重新选中标签时触发
     * @param tab 标签对象
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
