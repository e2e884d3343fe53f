/*
 * Keeps the tab strip in step with ViewPager2 by selecting the tab at each newly selected page; a
 * position with no tab is ignored.
 */
package app.home

import androidx.viewpager2.widget.ViewPager2
import com.valnonix.ai.camera.ui.home.MainActivity

class PageChangeCallback(private val activity: MainActivity) : ViewPager2.OnPageChangeCallback() {

    /**
     * 页面选中回调
     * @param position 位置索引
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.mBinding.tabLayout.getTabAt(position)?.select()
    }
}
