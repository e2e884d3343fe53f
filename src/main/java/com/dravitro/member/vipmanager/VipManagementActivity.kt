package com.dravitro.member.vipmanager

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.common.AppContextHolder
import app.di.CacheHolder
import app.di.ImageOptions
import app.member.MemberHelper
import app.openrecords.OpenRecordsFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.tools.pay.ui.SubInfoActivity
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import app.binding.ActivityVipManagementBinding
import app.util.DebugFlags
import app.format.LogTagFormatter
import listener.BackClickListener
import logging.Logger
import app.vip.VipPageChangeCallback
import app.vip.VipPagerAdapter
import tabs.LogMessageBuilder
import tabs.TabTextConfigurator

/** VIP管理页面 — 展示用户信息与VIP状态。 */
class VipManagementActivity : BaseActivity() {

	companion object {
		const val DEFAULT_TAB_INDEX = 0
	}

	/** ViewPager 页面切换回调。 */
	val pageChangeListener = VipPageChangeCallback(this)

	/** Tab 页面碎片列表。 */
	val fragments = arrayListOf<Fragment>(OpenRecordsFragment())

	/** 延迟初始化的 ViewBinding 实例。 */
	val bindingLazy = lazy {
		// Inflated with no parent so the layout root becomes the content view as is; lazy, so
		// layoutInflater is first read in onCreate, not during construction.
		ActivityVipManagementBinding.bind(layoutInflater.inflate(R.layout.activity_vip_management, null, false))
	}
	val binding: ActivityVipManagementBinding get() = bindingLazy.value

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// First read of binding, so inflation happens here; every later view access relies on this
		// running first.
		setContentView(binding.root)

		// 使用默认的离屏页面限制
		binding.viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
		// 初始化 ViewPager2 适配器
		binding.viewPager.adapter = VipPagerAdapter(this, supportFragmentManager, lifecycle)
		// 注册页面切换回调
		binding.viewPager.registerOnPageChangeCallback(pageChangeListener)

		// 禁用 RecyclerView 的过度滚动效果
		(binding.viewPager.getChildAt(0) as? RecyclerView)?.overScrollMode =
				View.OVER_SCROLL_NEVER

		// 绑定 Tab 与 ViewPager2
		TabLayoutMediator(
			binding.tabLayout,
			binding.viewPager,
			TabTextConfigurator()
		).attach()

		StatusBarHelper.initStatusBar(this, true, 2)
		// Toolbar 返回事件
		binding.toolbar.onBackClick = BackClickListener { finish() }
		// The auto-renew row opens the pay module's subscription page (the tab of that name has no page).
		binding.autoRenewal.setOnClickListener { startActivity(Intent(this, SubInfoActivity::class.java)) }
	}

	/**
	 * Read in onResume, not onCreate, so avatar, id and VIP state refresh whenever the page
	 * returns to the front.
	 */
	override fun onResume() {
		super.onResume()
		binding.run {
			// 加载用户头像
			val (avatar, uid) = MemberHelper.configBean
				.userInfo?.invoke() ?: "" to ""
			CacheHolder.cacheManager.load(
				ivAvatar,
				avatar,
				ImageOptions.ImageOptionsBuilder()
					.placeholder(R.drawable.picture_placeholder)
					.error(R.drawable.member_ic_default_user_avatar)
					.build()
			)
			// 用户 ID
			tvUserId.text = if (TextUtils.isEmpty(uid)) getString(R.string.member_user_id_default)
				else getString(R.string.member_user_id, uid)
			// VIP 状态文本
			val isVip = MemberHelper.configBean
				.isVip?.invoke() ?: false
			// A missing VIP provider counts as not VIP; the crown below asks the provider again on
			// its own.
			tvVipStatus.text =
					if (isVip) getString(R.string.vip_final_desc)
					else getString(R.string.vip_not_open_desc)
			// 皇冠图标仅 VIP 用户可见
			AppContextHolder.setVisibleOrGone(ivCrown, MemberHelper.configBean
				.isVip?.invoke() ?: false)
		}
	}

	/** 启动 VipManagementActivity 的入口。 */
	class Starter private constructor() {
		companion object {
			/** 启动 VipManagementActivity。context 为 null 时跳过，调试开启时记录日志。 */
			@JvmStatic
			fun start(context: FragmentActivity?) {
				// A null context only logs, and only when debug flags are on; no activity is
				// started.
				if (context == null) {
					if (DebugFlags.isDebug()) {
						val logger = Logger.root
						logger.log(
							LogMessageBuilder.build(
								LogTagFormatter.prefix(logger, "REFACE_TAG", '['),
								"] ",
								"start activity failed, context is null"
							)
						)
					}
					return
				}
				context.startActivity(Intent(context, VipManagementActivity::class.java))
			}
		}
	}

}
