/*
 * Hosts a four-page ViewPager2 linked to a tab layout; swiping is turned off, so pages change only
 * through tabs, intent extras or an event. onCreate inflates the layout, then initData wires the
 * pager, its callbacks and the tab mediator, and then applies any tab index carried by the
 * launching intent. onNewIntent repeats the view-model refresh and the tab switch for intents
 * delivered to the existing instance. onDestroy undoes the mediator attachment and the page
 * callback registration made in initData, so both depend on initData having run.
 */
package com.valnonix.ai.camera.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.HomeTabCallback
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import community.CommunityListFragment
import app.binding.HomeBinding
import events.PublishCommunityEvent
import app.history.MineFragment
import app.home.BackPressCallback
import app.home.HomeFragment
import app.home.HomePagerAdapter
import app.home.LazyModelViewModel
import app.home.PageChangeCallback
import app.home.TabColorListener
import app.member.MemberHostActivity
import app.mine.MineWrapperFragment
import annotations.MainPage
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@MainPage
class MainActivity : MemberHostActivity() {

    companion object {
        /**
         * Fallback for getIntExtra; since the extra is checked with hasExtra first, it applies
         * only when that extra does not hold an Int.
         */
        val initialValue = 0
    }

    private lateinit var binding: HomeBinding
    /**
     * Read-only access to the lateinit binding; reading it before onCreate assigns binding throws
     * UninitializedPropertyAccessException.
     */
    val mBinding: HomeBinding get() = binding
    private lateinit var mediator: TabLayoutMediator

    /**
     * Built once with the activity, so the same instance registered in initData can be
     * unregistered in onDestroy.
     */
    private val pageChangeListener = PageChangeCallback(this)

    /** Time of the last back press on the first tab (BackPressCallback). */
    var lastTime = 0L

    private val viewModel by viewModels<LazyModelViewModel>()

    /**
     * List order fixes the page indexes: CommunityListFragment is index 2, the page
     * onPublishCommunityEvent jumps to.
     */
    val fragments = arrayListOf(
        HomeFragment(),
        MineFragment(),
        (CommunityListFragment().apply {
            arguments = Bundle().apply {
                putInt("biz_id", -1)
            }
        }),
        MineWrapperFragment()
    )
    val mFragmentList get() = fragments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HomeBinding.bind(LayoutInflater.from(this)
            .inflate(R.layout.activity_main, null, false))
        setContentView(binding.root)

        initData(savedInstanceState)
    }

    private fun initData(savedInstanceState: Bundle?) {
        refreshData()
        binding.tabLayout.addOnTabSelectedListener(TabColorListener())
        // With a limit of 4, all pages stay created, so tab switches reuse fragments instead of
        // rebuilding them.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.isUserInputEnabled = false

        (binding.viewPager.getChildAt(0) as? RecyclerView)?.setItemViewCacheSize(fragments.size - 1)

        binding.viewPager.adapter = HomePagerAdapter(this, this.supportFragmentManager, lifecycle)

        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)

        // The two false flags turn off auto-refresh of tabs on adapter changes and smooth
        // scrolling on tab clicks.
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, false, false, HomeTabCallback(this))
        mediator.attach()

        // Runs after the mediator is attached, so the selected tab follows the jump.
        switchTabFromIntent(intent)

        // Bound to this activity's lifecycle, so the dispatcher removes the callback on destroy.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
        StatusBarHelper.initStatusBar(this, true, 2)
    }

    override fun onDestroy() {
        super.onDestroy()

        mediator.detach()

        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        refreshData()
        switchTabFromIntent(intent)
    }

    private fun switchTabFromIntent(intent: Intent?) {
        // Without the extra the current page is left unchanged.
        if (null != intent && intent.hasExtra("param:switch_tab_index")) {
            val index = intent.getIntExtra(
                "param:switch_tab_index",
                initialValue
            )
            binding.viewPager.setCurrentItem(index, false)
        }
    }

    /**
     * MAIN delivery keeps the pager update on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onPublishCommunityEvent(event: PublishCommunityEvent) {
        // The one-argument overload scrolls smoothly, unlike the instant jump in
        // switchTabFromIntent.
        binding.viewPager.setCurrentItem(2)
    }

    private fun refreshData() {
        val model = viewModel
        // Launches the view model's refresh block in the view model's scope
        model.viewModelScope.launch { model.refresh() }
    }
}
