/*
 * Shows a profile screen with a two-page pager, a tab row above it and several action views.
 * onCreateView inflates and stores the binding. onViewCreated then wires the click listeners, the
 * pager adapter and a page callback, and collects the view model's state into the avatar, name and
 * creation-date views. Tab clicks and swipes both end in the page callback, which restyles the tab
 * row. resetData writes the stored user and balance info into the view-model state and returns the
 * pager to the first page.
 */
package app.history

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.core.view.get
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseBindingFragment
import app.base.BaseDialogFragment
import app.binding.FragmentMineBinding
import app.common.AppContextHolder
import app.di.CacheHolder
import app.di.ImageOptions
import app.ext.setColor
import app.ext.setStyle
import app.reset.ResetViewModel
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import config.AppConfig
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MineFragment : BaseBindingFragment() {
    /**
     * Assigned in onCreateView; the page callback, the listeners and resetData all read it, so
     * none of them may run before onCreateView.
     */
    private lateinit var binding: FragmentMineBinding

    private val viewModel: ResetViewModel by viewModels()

    /**
     * Both page fragments are built once, together with this fragment, and the adapter hands out
     * these same instances instead of new ones.
     */
    private val tabFragments: List<BaseDialogFragment> = kotlin.collections.listOf(HistoryFragment(), WorksFragment())

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            // 更新tabBox的UI状态
            val tabCount = binding.llTabManager.childCount
            // Each tab-row child is cast to ConstraintLayout, with child 0 as an indicator and
            // child 1 as a title. With two tabs and position 1, tab 0 gets a hidden indicator and
            // grey normal text, while tab 1 gets the indicator shown and black bold text.
            for (childIndex in 0 until tabCount) {
                val tab = binding.llTabManager.getChildAt(childIndex) as ConstraintLayout

                if (position == childIndex){
                    AppContextHolder.show(tab[0])
                    (tab[1] as TextView).setColor(R.color.black)
                    (tab[1] as TextView).setStyle(Typeface.BOLD)
                }else{
                    // INVISIBLE keeps the indicator's space, so unselected tabs keep the same size
                    // as the selected one.
                    tab[0].visibility = View.INVISIBLE
                    (tab[1] as TextView).setColor(R.color.color_999999)
                    (tab[1] as TextView).setStyle(Typeface.NORMAL)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so the callback, which reads binding,
        // stays off the pager of a destroyed view.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarHelper.initStatusBar(this)

        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)

        // 第二个Tab
        binding.tvSecondTab.setOnClickListener(SelectSecondTabListener(binding.tvSecondTab, binding))

        binding.tvFirstTab.setOnClickListener(SelectFirstTabListener(binding.tvFirstTab, binding))

        binding.llIxraLor.setOnClickListener(OpenIxraLorListener(binding.llIxraLor, this))

        binding.ivVip.setOnClickListener(OpenVipListener(binding.ivVip, this))

        binding.ivAvatar.setOnClickListener(PickAvatarListener(binding.ivAvatar, this))

        binding.ivCreativeCenter.setOnClickListener(OpenCreativeCenterListener(binding.ivCreativeCenter, this))

        binding.tvProfileAction.setOnClickListener(ProfileActionListener(binding.tvProfileAction, this))

        // Uses childFragmentManager and this fragment's lifecycle, so the page fragments are
        // children of this fragment.
        binding.viewPager.adapter = TabPagerAdapter(this@MineFragment.tabFragments, this@MineFragment.childFragmentManager, this@MineFragment.lifecycle)

        // flowWithLifecycle defaults to Lifecycle.State.STARTED, so state is applied only while
        // this fragment is at least started. A null avatar is loaded as an empty string.
        viewModel.resetStateFlow.flowWithLifecycle(lifecycle).onEach { state ->
            CacheHolder.cacheManager.load(binding.ivAvatar, state.avatar ?: "", ImageOptions.DEFAULT)

            // A null or empty name falls back to the default name string.
            if (state.name.isNullOrEmpty()) {
                binding.tvName.text = getString(R.string.my_digital_name)
            } else {
                binding.tvName.text = state.name
            }

            // The creation date, already formatted by resetData, is inserted into a format string.
            binding.tvCreateTime.text = getString(R.string.crete_time, state.createTime)
        }.launchIn(AppContextHolder.lifecycleScope(this))
    }

    /**
     * User info is read once, and the state is then replaced in a compare-and-set loop. Balance is
     * read again on each attempt, so a retry picks up its latest value.
     */
    override fun resetData() {
        val user = AppConfig.getUserInfo()
        val stateFlow = viewModel.resetState
        // Retries until the user info is written over the latest state
        do {
            val current = stateFlow.value
            val avatar = user.avatar
            val name = user.name
            val balance = AppConfig.getBalanceInfo().diamond
        } while (!stateFlow.compareAndSet(current, current.copy(avatar = avatar, name = name, createTime = AppContextHolder.formatUtcDate(user.createTime, "yyyy-MM-dd"), totalDiamondNum = balance)))
        // The false argument jumps to the first page with no scroll animation; the page callback
        // still restyles the tabs.
        binding.viewPager.setCurrentItem(0, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        val bind = FragmentMineBinding.bind(inflater.inflate(R.layout.fragment_mine, container, false))
        binding = bind

        return bind.root
    }

    /**
     * Item count is the list size, and createFragment returns the stored instance at that
     * position. In MineFragment, position 0 is HistoryFragment and position 1 is WorksFragment, so
     * a position outside the list throws.
     */
    class TabPagerAdapter(
        private val mFragments: List<Fragment>,
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            return mFragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return mFragments[position]
        }
    }
}
