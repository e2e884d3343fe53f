/*
 * Tests TemplateAllActivity's two tabs, each a TemplateTab fragment picked by its "type" argument.
 * Tab 0 lists the official templates; tab 1 lists the creators' templates with paging, and tapping
 * one opens MakePreviewActivity tagged page_all. Setup puts the server in template mode and clears
 * its request log. Teardown restores the non-failing mode so that a failing setting does not carry
 * over to the next test. A second test starts with failing pages and checks that retry reloads
 * once the server works again.
 */
package com.valnonix.ai.camera.ui.template

import androidx.recyclerview.widget.RecyclerView
import app.template.TemplateTab
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.xmhl.photoart.baibian.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.Screens
import support.TestServer

@RunWith(RobolectricTestRunner::class)
class TemplateAllActivityTest {

    @Before
    fun freshImageLoading() = Glide.tearDown()

    @Before
    fun server() {
        Screens.templateMode()
        TestServer.server.clearRequests()
    }

    /**
     * Resets the server mode after each test, including after a failing one.
     */
    @After
    fun normal() = Screens.templateMode()

    /**
     * first {} throws if no tab with that type exists yet.
     */
    private fun page(activity: TemplateAllActivity, index: Int) =
        activity.supportFragmentManager.fragments.filterIsInstance<TemplateTab>()
            .first { it.requireArguments().getInt("type") == index }.requireView()

    /**
     * Reads each position's adapter getItemId, so the checks depend on item ids being template
     * ids.
     */
    private fun ids(list: RecyclerView) = (0 until Screens.itemCount(list)).map { list.adapter!!.getItemId(it) }

    @Test
    fun itsTabsShowTheOfficialAndTheCreatorsTemplates() {
        // Nothing in the code starts this page (the home list's "All" entry opens HomeFeedActivity).
        val activity = Robolectric.buildActivity(TemplateAllActivity::class.java).setup().get()
        assertTrue(activity.binding.tabLeft.isSelected)
        val official = page(activity, 0).findViewById<RecyclerView>(R.id.recycler_view)
        // The official tab shows 8 templates.
        TestServer.await { Screens.itemCount(official) == 8 }
        assertEquals(listOf(1003L, 1005L, 1008L, 1010L, 1013L, 1015L, 1018L, 1020L), ids(official))

        activity.binding.tabRight.performClick()
        assertEquals(1, activity.binding.viewPager.currentItem)
        assertTrue(activity.binding.tabRight.isSelected && !activity.binding.tabLeft.isSelected)
        val creators = page(activity, 1)
        val list = creators.findViewById<RecyclerView>(R.id.recycler_view)
        // The first creators' page has 12 items; loading more adds 3, for 12 + 3 = 15.
        TestServer.await { Screens.itemCount(list) == 12 }
        // Loading more brings page 2's three creators' templates.
        creators.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore()
        TestServer.await { Screens.itemCount(list) == 15 }
        // The last loaded item is template 1024.
        assertEquals(1024L, ids(list).last())

        TestServer.await { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(MakePreviewActivity::class.java.name, preview.component!!.className)
        // Creators' position 0 is template 1001, and its source extra is page_all.
        assertEquals(1001L, preview.getLongExtra("param_template_id", 0))
        assertEquals("page_all", preview.getStringExtra("param_page_source"))
    }

    @Test
    fun aFailedPageShowsRetryAndRetryReloads() {
        Screens.templateMode(failing = true)
        val activity = Robolectric.buildActivity(TemplateAllActivity::class.java).setup().get()
        val view = page(activity, 0)
        // Screens.shown returns the retry view only while it is shown, and null otherwise.
        TestServer.await { Screens.shown(view, R.id.tv_retry) != null }
        // The server works again before retry is tapped, so the reload can succeed with the 8
        // official templates.
        Screens.templateMode()
        Screens.shown(view, R.id.tv_retry)!!.performClick()
        TestServer.await { Screens.itemCount(view.findViewById(R.id.recycler_view)) == 8 }
    }
}
