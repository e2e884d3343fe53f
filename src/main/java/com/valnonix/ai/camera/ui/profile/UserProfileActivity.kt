/*
 * Shows one user's profile page with two swipeable tabs, a community list and the user's
 * templates. Navigator.start passes the biz_id and tab extras, and the activity reads them lazily.
 * onCreate builds both fragments with that bizId and starts the profile load in the view model's
 * scope. It renders results through the userProfile observer. It ties the ViewPager2 to the tab
 * header row: swiping restyles the headers through selectTab, and header clicks go to the listener
 * classes. The fragment list must exist before the adapter is created, because the adapter only
 * indexes into it.
 */
package com.valnonix.ai.camera.ui.profile

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ext.setColor
import app.ext.setStyle
import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityUserProfileBinding
import app.member.MemberHostActivity
import app.profile.ProfileUiUpdateLambda
import app.profile.ProfileViewModel
import app.profile.getUserInfo
import app.profile.ShowDialogClickListener
import app.profile.ShowFirstTabClickListener
import app.profile.ShowSecondTabClickListener
import app.profile.UserTemplateFragment
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import community.CommunityListFragment
import extensions.show
import kotlinx.coroutines.launch
import logging.Logger
import tabs.LogMessageBuilder
import app.format.LogTagFormatter
import util.DebugFlags
import util.IntentExtras
import androidx.core.view.get

class UserProfileActivity : MemberHostActivity() {

    /**
     * With a null activity nothing starts; a message is logged only when the debug flag is on.
     */
    object Navigator {
        @JvmStatic
        fun start(activity: FragmentActivity?, bizId: Int, tab: Int) {
            if (activity == null) {
                if (DebugFlags.isDebug()) {
                    val logger = Logger
                    logger.log(
                        LogMessageBuilder.build(
                            LogTagFormatter.format(logger, "REFACE_TAG", '['),
                            "] ",
                            "start activity failed, context is null"
                        )
                    )
                }
                return
            }
            val intent = Intent(activity, UserProfileActivity::class.java)
            intent.putExtra("biz_id", bizId)
            intent.putExtra("tab", tab)
            activity.startActivity(intent)
        }
    }

    val binding by lazy { ActivityUserProfileBinding.inflate(layoutInflater) }
    private val mViewModel by viewModels<ProfileViewModel>()
    val viewModel get() = mViewModel
    /**
     * Falls back to -1 when the extra is missing.
     */
    val bizId: Int by lazy { IntentExtras.getInt(-1, "biz_id", intent) }
    /**
     * Falls back to DEFAULT_POSITION (0, the community tab) when the extra is missing.
     */
    private val tabIndex: Int by lazy { IntentExtras.getInt(DEFAULT_POSITION, "tab", intent) }

    // 各个 Tab 对应的 Fragment
    private lateinit var fragments: List<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, true, 2)
        fragments = listOf(
            CommunityListFragment().apply {
                // The activity's bizId: the fragment's own (read before its arguments are set) is -1.
                arguments = Bundle().apply { putInt("biz_id", this@UserProfileActivity.bizId) }
            },
            UserTemplateFragment().apply {
                arguments = Bundle().apply { putInt("biz_id", bizId) }
            },
        )

        // 页面刚加载出来就去获取用户的信息
        mViewModel.viewModelScope.launch {
            // The result reaches the page through the userProfile observer registered below, not
            // through this call.
            mViewModel.getUserInfo(bizId)
        }

        // 编辑按钮仅当我编辑我自己的时候才会展示
        binding.tvEdit.isVisible = mViewModel.isCurrentUser(bizId)

        // 默认选中不同的 Tab
        selectTab(binding.llTabManager, tabIndex)

        // 监听数据变化
        mViewModel.userProfile.observe(this, ProfileUiUpdateLambda(binding, this))

        // 给适配器赋值 Fragment
        binding.viewPager.adapter = TabPagerAdapter(fragments, supportFragmentManager, lifecycle)
        // The initial page is set before the callback is registered, so the callback does not fire
        // for it; the explicit selectTab call above styles the initial header instead. Passing
        // false jumps to the page without animating.
        binding.viewPager.setCurrentItem(tabIndex, false)
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)

        // 编辑按钮
        binding.tvEdit.setOnClickListener(ShowDialogClickListener(binding.tvEdit, this))
        binding.tvFirstTab.setOnClickListener(ShowFirstTabClickListener(binding.tvFirstTab, this))
        binding.tvSecondTab.setOnClickListener(ShowSecondTabClickListener(binding.tvSecondTab, this))
    }

    /**
     * Created at construction but reads binding only when a page is selected, after onCreate has
     * set the content view.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectTab(binding.llTabManager, position)
        }
    }

    /**
     * 选中某一个 Tab
     */
    private fun selectTab(linearLayoutCompat: LinearLayoutCompat, position: Int) {
        // Each child of the row must be a ConstraintLayout with an indicator at index 0 and a
        // TextView at index 1. For example, with two tabs and position 1, tab 0 gets a hidden
        // indicator and grey normal text, and tab 1 gets a shown indicator and black bold text. A
        // position with no matching child leaves every tab unselected.
        for (i in 0 until linearLayoutCompat.childCount) {
            val childAt = linearLayoutCompat.getChildAt(i) as ConstraintLayout
            if (position == i) {
                childAt[0].show()
                (childAt[1] as TextView).setColor(R.color.black)
                (childAt[1] as TextView).setStyle(Typeface.BOLD)
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so the header does not
                // shift when the selection changes.
                childAt[0].visibility = View.INVISIBLE
                (childAt[1] as TextView).setColor(R.color.color_999999)
                (childAt[1] as TextView).setStyle(Typeface.NORMAL)
            }
        }
    }

    private class TabPagerAdapter(private val fragments: List<Fragment>, fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the instances built in onCreate instead of creating a new fragment for each
            // call.
            return fragments[position]
        }
    }

    companion object {
        /**
         * 默认位置
         */
        const val DEFAULT_POSITION = 0
    }
}
