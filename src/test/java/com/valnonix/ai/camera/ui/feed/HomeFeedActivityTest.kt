/*
 * Tests HomeFeedActivity's paged template list against the test server: the first page, loading
 * more, pull to refresh, entry from the home tab, and retry after a failed load. Before each test,
 * server puts the server in normal template mode and clears the request log. Afterwards, normal
 * restores that mode so a failing mode set by one test does not carry into the next. pages lists
 * only the template page requests, in order, so the paging parameters can be compared exactly.
 */
package com.valnonix.ai.camera.ui.feed

import app.home.HomeFragment
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.home.MainActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.xmhl.photoart.baibian.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.Screens
import support.TestServer

@RunWith(RobolectricTestRunner::class)
class HomeFeedActivityTest {

    // Glide keeps the first test's application; each test's screens load images in their own.
    @Before
    fun freshImageLoading() = Glide.tearDown()

    @Before
    fun server() {
        Screens.templateMode()
        TestServer.server.clearRequests()
    }

    @After
    fun normal() = Screens.templateMode()

    private fun start(): HomeFeedActivity = Robolectric.buildActivity(HomeFeedActivity::class.java).setup().get()

    /**
     * Keeps only logged template page requests, in the order they were sent.
     */
    private fun pages() = Screens.requests("GET /api/v2/template/page")

    @Test
    fun pagesLoadAsTheListReachesItsEnd() {
        val activity = start()
        val list = activity.binding.recyclerView
        TestServer.await { Screens.itemCount(list) == 20 }
        // At the bottom of the list, pulling up asks for the next page (5 more: the last).
        list.scrollToPosition(19)
        activity.binding.refreshLayout.autoLoadMore()
        TestServer.await { Screens.itemCount(list) == 25 }
        // Pages hold up to 20 items: page 1 gives 20, page 2 gives 5 more for 25, each request
        // asking for size 20.
        assertEquals(listOf("GET /api/v2/template/page?page=1&size=20", "GET /api/v2/template/page?page=2&size=20"), pages())
    }

    @Test
    fun pullToRefreshReloadsTheFirstPage() {
        val activity = start()
        val list = activity.binding.recyclerView
        TestServer.await { Screens.itemCount(list) == 20 }
        activity.binding.refreshLayout.autoRefresh()
        // Refreshing asks for page 1 again, so there are two page requests, and the list still has
        // 20 items because the first page replaces the old items.
        TestServer.await { pages().size == 2 && !activity.binding.refreshLayout.isRefreshing }
        assertEquals(20, Screens.itemCount(list))
        assertEquals("GET /api/v2/template/page?page=1&size=20", pages()[1])
    }

    @Test
    fun theHomeListsAllEntryOpensItAndATappedTemplateOpens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = (main.mFragmentList[0] as HomeFragment).mBinding.root
        // Screens.shown returns the view only when it is shown, so waiting for a non-null result
        // waits for the all entry to appear.
        TestServer.await { Screens.shown(home, R.id.tv_all) != null }
        Screens.shown(home, R.id.tv_all)!!.performClick()
        val entry = shadowOf(main).nextStartedActivity
        assertEquals(HomeFeedActivity::class.java.name, entry.component!!.className)
        val activity = Robolectric.buildActivity(HomeFeedActivity::class.java, entry).setup().get()
        val list = activity.binding.recyclerView
        // Position 3 must be laid out before its view holder can be tapped.
        TestServer.await { Screens.itemCount(list) == 20 && list.findViewHolderForAdapterPosition(3) != null }
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MakePreviewActivity::class.java.name, started.component!!.className)
        assertEquals(1004L, started.getLongExtra("param_template_id", 0))
        assertEquals("page_all", started.getStringExtra("param_page_source"))
        // The preview screen then asks the server for the detail of the tapped template, 1004.
        TestServer.await { Screens.requests("GET /api/v2/template/detail?id=1004").isNotEmpty() }
    }

    @Test
    fun aFailedFirstPageShowsRetry() {
        Screens.templateMode(failing = true)
        val activity = start()
        TestServer.await { Screens.shown(activity.binding.root, R.id.tv_retry) != null }
        // The server is put back in normal mode before retry is tapped, so the retry loads a full
        // page of 20.
        Screens.templateMode()
        Screens.shown(activity.binding.root, R.id.tv_retry)!!.performClick()
        TestServer.await { Screens.itemCount(activity.binding.recyclerView) == 20 }
    }
}
