/*
 * Pages a fixed list of fragments into a ViewPager2, one page per entry. createFragment returns
 * the stored entry itself instead of building a new fragment.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** TemplateAllActivity's pages: one per tab, in the tabs' order. */
class TemplatePagerAdapter(
    private val tabs: List<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment = tabs[position]
}
