/*
 * Backs the ViewPager2 with MainActivity's fragment list: the item count is the list size, and
 * each position returns the fragment already held at that index, so pager positions follow list
 * order.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valnonix.ai.camera.ui.home.MainActivity

class HomePagerAdapter(
    private val activity: MainActivity,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * 创建Fragment
     * @param position 位置索引
     * @return 创建的Fragment实例
     */
    override fun createFragment(position: Int): Fragment = activity.mFragmentList[position]

    /**
     * 获取条目数量
     * @return 条目总数
     */
    override fun getItemCount(): Int = activity.mFragmentList.size
}
