/*
 * Checks the creator profile screen reached two ways: from a post author's name in the community
 * tab, and from the profile button on a template's make preview. The first test follows the
 * started intent's biz_id. It then checks the header, that the edit button is hidden, that the
 * posts tab lists only that author, and that the templates tab loads the server's template page.
 * The second logs in, opens template 1001 and checks that the profile opens on the author's
 * templates, including 1001 itself. Network data is awaited through view-model state before
 * anything is asserted.
 */
package com.valnonix.ai.camera.ui.profile

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.profile.UserTemplateFragment
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.home.MainActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.xmhl.photoart.baibian.R
import community.CommunityListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AppUser
import support.Screens
import support.TestServer

/** A creator's profile, opened from a post's author in the community tab. */
@RunWith(RobolectricTestRunner::class)
class UserProfileTest {

    // Glide keeps the first test's application; each test's screens load images in their own.
    @Before
    fun freshImageLoading() = Glide.tearDown()

    @Test
    fun aCreatorsProfileShowsTheirInfoPostsAndTemplates() {
        // Read only for its side effect; the value is discarded.
        TestServer.server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab 2 is the community list.
        main.mBinding.tabLayout.getTabAt(2)!!.select()
        val square = main.mFragmentList[2] as CommunityListFragment
        TestServer.await { square.viewModel.state.value.feed.any { it.communityAuthorName == "Ava" } }
        // The post's index in the view model's feed, not its adapter position.
        val index = square.viewModel.state.value.feed.indexOfFirst { it.communityAuthorName == "Ava" }
        val list = square.mBinding.recyclerView
        // The test maps feed index i to adapter position i * 2 + 1, so feed index 3 is adapter
        // position 7. Scrolling there first gets that row bound.
        list.scrollToPosition(index * 2 + 1)
        TestServer.await { list.findViewHolderForAdapterPosition(index * 2 + 1) != null }
        list.findViewHolderForAdapterPosition(index * 2 + 1)!!.itemView.findViewById<View>(R.id.tv_author).performClick()

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, intent.component!!.className)
        // 9003 is the biz id that the templates request below must carry.
        assertEquals(9003, intent.getIntExtra("biz_id", 0))
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get()
        TestServer.await { profile.binding.tvNickname.text.toString() == "Ava" }
        assertTrue(profile.binding.tvStarCounts.text.toString().endsWith(" likes"))
        // Not the logged-in user: no edit.
        assertEquals(View.GONE, profile.binding.tvEdit.visibility)

        // Tab 0: the creator's posts only.
        val posts = profile.supportFragmentManager.fragments.filterIsInstance<CommunityListFragment>().single()
        // The creator's posts load separately from the header, so the feed is awaited before the
        // author check.
        TestServer.await { posts.viewModel.state.value.feed.isNotEmpty() }
        assertTrue(posts.viewModel.state.value.feed.all { it.communityAuthorName == "Ava" })

        // Tab 1: their templates, from the server's page.
        profile.binding.tvSecondTab.performClick()
        TestServer.await { profile.supportFragmentManager.fragments.any { it is UserTemplateFragment && it.view != null } }
        // The feeds are read only once the scope state equals 300002.
        TestServer.await { profile.viewModel.scope.value.state == 300002 }
        // Exact order is asserted, along with a page-1 request filtered by this creator's biz id.
        assertEquals(listOf(1004L, 1009L, 1014L, 1019L, 1024L), profile.viewModel.scope.value.feeds.map { it.templateId })
        assertTrue(Screens.requests("GET /api/v2/user/templates?bizId=9003&page=1").isNotEmpty())
    }

    @Test
    fun aTemplatesAuthorFromTheMakePreviewIsACreatorWithTheirTemplates() {
        TestServer.server
        Screens.templateMode()
        AppUser.logIn()
        val preview = Robolectric.buildActivity(MakePreviewActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MakePreviewActivity::class.java)
            .putExtra("param_template_id", 1001L).putExtra("param_page_source", "page_home")).setup().get()
        // The preview must hold the author's biz id before the profile button is tapped.
        TestServer.await { preview.viewModel.uiStateFlow.value.authorBizId.isNotEmpty() }
        preview.binding.tvProfile.performClick()
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(preview).nextStartedActivity).setup().get()
        TestServer.await { profile.binding.tvNickname.text.toString() == "Mia" }
        // It opens on their templates.
        TestServer.await { profile.viewModel.scope.value.state == 300002 }
        // Only membership is checked, not the order or the full list.
        assertTrue(profile.viewModel.scope.value.feeds.map { it.templateId }.containsAll(listOf(1001L, 1006L)))
    }
}
