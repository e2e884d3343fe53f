/*
 * Drives the main screen under Robolectric against the shared test server. Each test builds
 * MainActivity, sometimes with a tab-index extra, then polls with TestServer.await until the UI or
 * server state it expects appears. Screens.templateMode sets how the server answers the template
 * feed (normal, failing or empty) and is reset around every test. Recorded requests are cleared
 * before each test, so Screens.requests sees only that test's calls. Tests read the activity's
 * fragment list directly: index 0 holds the home fragment, and indexes 1 to 3 hold the records,
 * community and mine fragments.
 */
package com.valnonix.ai.camera.ui.home

import com.bumptech.glide.Glide
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.history.MineFragment
import app.home.HomeFragment
import app.mine.MineWrapperFragment
import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import cache.CacheCleaner
import config.AppConfig
import support.AppUser
import com.xmhl.photoart.baibian.R
import community.CommunityListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.Screens
import support.TestServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    // Glide keeps the first test's application; each test's screens load images in their own.
    @Before
    fun freshImageLoading() = Glide.tearDown()

    /**
     * Puts the template feed back to its normal answers and forgets earlier requests, so request
     * counts in each test start from zero.
     */
    @Before
    fun server() {
        Screens.templateMode()
        TestServer.server.clearRequests()
    }

    /**
     * The reset also runs after a test that fails midway, so a failing or empty feed mode cannot
     * carry into the next test.
     */
    @After
    fun normal() = Screens.templateMode()

    /**
     * setup moves the activity through create, start and resume before get returns it. A null
     * intent builds with Robolectric's default intent, so the activity sees no tab-index extra.
     */
    private fun start(intent: Intent? = null): MainActivity {
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        return controller.setup().get()
    }

    /**
     * Depends on the home fragment being first in mFragmentList.
     */
    private fun homeList(activity: MainActivity): RecyclerView =
        (activity.mFragmentList[0] as HomeFragment).mBinding.recyclerView

    @Test
    fun showsFourTabsAndSwitchingSelectsThePage() {
        val activity = start()
        val tabs = activity.mBinding.tabLayout
        assertEquals(4, tabs.tabCount)
        // Each tab uses a custom view whose R.id.text label carries the title, read here in tab
        // order.
        val titles = (0 until 4).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.text).text.toString() }
        assertEquals(listOf("Home", "Records", "Community", "Mine"), titles)
        assertEquals(0, activity.mBinding.viewPager.currentItem)

        // Selecting a tab moves the pager asynchronously, so the test waits instead of asserting
        // at once. Each fragment must then reach resumed, which shows that the selected page is
        // the live one.
        tabs.getTabAt(2)!!.select()
        TestServer.await { activity.mBinding.viewPager.currentItem == 2 }
        val community = activity.mFragmentList[2] as CommunityListFragment
        TestServer.await { community.isResumed }
        tabs.getTabAt(1)!!.select()
        TestServer.await { (activity.mFragmentList[1] as MineFragment).isResumed }
        tabs.getTabAt(3)!!.select()
        TestServer.await { (activity.mFragmentList[3] as MineWrapperFragment).isResumed }
    }

    @Test
    fun switchTabExtraSelectsThatTab() {
        // The extra key must match the one MainActivity reads at startup. Both the pager and the
        // tab strip must follow it.
        val activity = start(Intent().putExtra("param:switch_tab_index", 3))
        assertEquals(3, activity.mBinding.viewPager.currentItem)
        assertTrue(activity.mBinding.tabLayout.getTabAt(3)!!.isSelected)
    }

    @Test
    fun backGoesToTheFirstTabThenExitsOnASecondPress() {
        val activity = start(Intent().putExtra("param:switch_tab_index", 2))
        // Starting on tab 2, the first press returns to the home tab and the second only shows the
        // toast. Only the third press finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, activity.mBinding.viewPager.currentItem)
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeTabLoadsTheFirstTemplatesFromTheServer() {
        val activity = start()
        val list = homeList(activity)
        // Banner, title, the first 10 templates of page 1, footer.
        TestServer.await { Screens.itemCount(list) == 13 }
        // Exactly one feed request is expected: page 1 with size 20, and no second load fired.
        assertEquals(listOf("GET /api/v2/template/page?page=1&size=20"), Screens.requests("GET /api/v2/template/page"))
    }

    @Test
    fun tappingATemplateOpensItsPreviewAndItsShowAndClickAreReported() {
        // A fixed ANDROID_ID gives the device a known identity before reporting starts. The
        // requests are then cleared, so the next wait only sees reports from this initialisation.
        android.provider.Settings.Secure.putString(com.valnonix.ai.camera.app.App.instance.contentResolver,
            android.provider.Settings.Secure.ANDROID_ID, "7c0ffee5ab1e0001")
        TestServer.server.clearRequests()
        // Calling initDeviceReporting directly on the application instance makes registration
        // happen inside this test.
        com.valnonix.ai.camera.app.App.instance.initDeviceReporting()
        // The device is registered and its first event uploaded before the home tab shows.
        TestServer.await { Screens.requests("POST /report").isNotEmpty() }
        val activity = start()
        val list = homeList(activity)
        // Position 2 is the first template after the banner and title. Its view holder must be
        // laid out before it can be clicked.
        TestServer.await { Screens.itemCount(list) == 13 && list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        // The click only records the start. nextStartedActivity returns that intent, whose extras
        // carry template 1001 and the home source tag.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MakePreviewActivity::class.java.name, started.component!!.className)
        assertEquals(1001L, started.getLongExtra("param_template_id", 0))
        assertEquals("page_home", started.getStringExtra("param_page_source"))
        // The tap also fetches the template's detail.
        TestServer.await { Screens.requests("GET /api/v2/template/detail?id=1001").isNotEmpty() }
        // The template shown (exposure: half of it in sight, here once the list is scrolled) and its
        // tap reach the report endpoint for this device.
        list.scrollBy(0, list.height / 2)
        // The upload check gets a larger value passed to await. It reads the server's device event
        // log over HTTP until both event names appear.
        TestServer.await(20) {
            val events = java.net.URL(System.getProperty("app.server") + "/_test/devices").readText()
            events.contains("template_show") && events.contains("template_click")
        }
    }

    @Test
    fun aFailedLoadShowsRetryAndRetryReloads() {
        // With failing set, the first feed call errors and the home fragment shows its retry view.
        Screens.templateMode(failing = true)
        val activity = start()
        // The home tab's retry (the other tabs have their own state views).
        val root = (activity.mFragmentList[0] as HomeFragment).mBinding.root
        TestServer.await { Screens.shown(root, R.id.tv_retry) != null }

        // The mode goes back to normal before the tap so the retry call succeeds. Two page
        // requests in total prove the retry issued a fresh request.
        Screens.templateMode()
        Screens.shown(root, R.id.tv_retry)!!.performClick()
        val list = homeList(activity)
        TestServer.await { Screens.itemCount(list) == 13 }
        assertNull(Screens.shown(root, R.id.tv_retry))
        assertEquals(2, Screens.requests("GET /api/v2/template/page").size)
    }

    @Test
    fun anEmptyFeedShowsTheEmptyState() {
        Screens.templateMode(empty = true)
        val activity = start()
        // The empty message is searched by text across the whole activity, and only a shown view
        // counts. The feed request must also have happened, so the state reflects the feed's
        // answer.
        TestServer.await {
            activity.mBinding.root.let { root ->
                Screens.requests("GET /api/v2/template/page").isNotEmpty() &&
                    ArrayList<android.view.View>().also { root.findViewsWithText(it, "Nothing here yet", 1) }.any { it.isShown }
            }
        }
        // An empty feed leaves no items at all, not even a banner or footer.
        assertEquals(0, Screens.itemCount(homeList(activity)))
    }

    @Test
    fun aRunningTrainingShowsTheMakingCountAndTipsThatOpenTheAvatarManager() {
        // Agreed privacy, a logged-in user and one started training give the home screen a running
        // task to count. SHOW_TASK_TIPS lets the one-time tips appear.
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
        AppUser(AppConfig.token()).startTraining()
        AppConfig.SHOW_TASK_TIPS = true
        // Earlier tests' screens stay resumed under Robolectric and would take the once-only tips.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (observers.get(CacheCleaner.cleanResult) as Iterable<Map.Entry<Observer<in Int>, *>>).map { it.key }
            .forEach(CacheCleaner.cleanResult::removeObserver)
        val activity = start()
        val home = (activity.mFragmentList[0] as HomeFragment).mBinding
        // The count appears asynchronously; one started training gives 1.
        TestServer.await { home.makingCountText.isShown }
        assertEquals("1", home.makingCountText.text.toString())
        assertTrue(home.taskTips.root.isShown)
        // Tapping the tips opens the avatar manager and hides the tips.
        home.taskTips.root.performClick()
        assertEquals(IxraLorManagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(home.taskTips.root.isShown)
    }
}
