/*
 * Exercises the community publish screen from two entry points: a finished result's publish
 * button, and the edit item in the menu of one's own post in the community tab. A shared setup
 * turns on template mode, agrees to privacy, logs in and keeps an AppUser for direct server calls.
 * publishScreenFromAResult creates a make task on the server and opens its result screen. It waits
 * for the four images, then builds the publish screen from the intent that the publish button
 * started for a result. The tests then check the text review request, the first post on the server
 * and the first item of the community feed.
 */
package com.valnonix.ai.camera.ui.community.publish

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.home.MainActivity
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import com.xmhl.photoart.baibian.R
import community.CommunityListFragment
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.AppUser
import support.Screens
import support.TestServer
import java.net.URL

/** Publish a result (from the result screen) and edit one's own post (from the community tab's menu). */
@RunWith(RobolectricTestRunner::class)
class PublishTest {

    // Glide keeps the first test's application; each test's screens load images in their own.
    @Before
    fun freshImageLoading() = Glide.tearDown()

    /**
     * Client for the logged-in token, used to create make tasks and posts directly.
     */
    private lateinit var user: AppUser

    @Before
    fun logIn() {
        TestServer.server
        Screens.templateMode()
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
        user = AppUser(AppConfig.token())
    }

    /**
     * Page 1 with size 1 returns only the first post of the community list, so a contains check on
     * its description shows whether the publish reached the server.
     */
    private fun firstPostOnServer(): String = URL(System.getProperty("app.server") + "/api/v2/community/page?page=1&size=1").readText()

    /** The result screen of a finished photo, and the publish screen its publish button opens. */
    private fun publishScreenFromAResult(): Pair<MakeResultActivity, PublishEditActivity> {
        // A make task needs a finished training; the new task's id is the "data" string in the
        // server's reply, taken out with a regex.
        val avatar = user.finishedAvatar()
        val taskId = Regex("\"data\":\"([^\"]+)\"").find(user.post("/api/v2/make/task",
            "{\"trainTaskId\":\"$avatar\",\"thirdId\":\"t0002\",\"thirdMaterialItemId\":\"m0002_1\"}"))!!.groupValues[1]
        val result = Robolectric.buildActivity(MakeResultActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MakeResultActivity::class.java)
                .putExtra("param_third_id", "t0002").putExtra("param_name", "Ink Wash").putExtra("param_image_task_id", taskId)
        ).setup().get()
        // Uses a longer wait than the default for four images that all have URLs, because publish
        // takes its images from this adapter.
        TestServer.await(20) { result.imageAdapter.items.size == 4 && result.imageAdapter.items.all { it.imgUrl.isNotEmpty() } }
        result.mBinding.publishButton.performClick()
        // The publish screen is started for a result, so its intent comes from the for-result
        // queue rather than from nextStartedActivity.
        val intent = shadowOf(result).nextStartedActivityForResult.intent
        val publish = Robolectric.buildActivity(PublishEditActivity::class.java, intent).setup().get()
        assertEquals(4, publish.imageAdapter.itemCount)
        assertEquals("Ink Wash", publish.findViewById<TextView>(R.id.template_name_text).text.toString())
        return result to publish
    }

    @Test
    fun aPublishedResultJoinsTheCommunityTab() {
        // The main screen is built first, so it exists to switch to the community tab when the
        // publish succeeds.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val (_, publish) = publishScreenFromAResult()
        publish.findViewById<TextView>(R.id.content_edit).text = "My ink wash photo"
        // "My ink wash photo" is 17 characters, counted against the 140 limit.
        assertEquals("17/140", publish.findViewById<TextView>(R.id.counter_text).text.toString())
        publish.findViewById<View>(R.id.publish_button).performClick()

        TestServer.await { publish.isFinishing }
        // The screen finishes with RESULT_OK and a success flag in its result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(publish).resultCode)
        assertTrue(shadowOf(publish).resultIntent.getBooleanExtra("result_param_publish_success", false))
        // The text goes through review before the post is saved.
        assertTrue(Screens.requests("POST /api/v2/review/text").isNotEmpty())
        assertTrue(firstPostOnServer().contains("\"desc\":\"My ink wash photo\""))
        // The main screen shows the community tab, with the new post first.
        TestServer.await { main.mBinding.tabLayout.selectedTabPosition == 2 }
        val community = main.mFragmentList[2] as CommunityListFragment
        TestServer.await { community.viewModel.state.value.feed.firstOrNull()?.desc == "My ink wash photo" }
    }

    @Test
    fun aRefusedWordIsRejectedAndNothingIsPublished() {
        val (_, publish) = publishScreenFromAResult()
        publish.findViewById<TextView>(R.id.content_edit).text = "Free spam here"
        publish.findViewById<View>(R.id.publish_button).performClick()

        // The review refuses this text: a toast appears, the screen stays open and no publish
        // request is sent.
        TestServer.await { ShadowToast.getTextOfLatestToast() == "The text contains words that cannot be published" }
        assertFalse(publish.isFinishing)
        assertTrue(Screens.requests("POST /api/v2/community/publish").isEmpty())
    }

    @Test
    fun anOwnPostIsEditedFromItsMenu() {
        user.post("/api/v2/community/publish",
            """{"desc":"Before","thirdId":"t0001","imageTaskId":"x","communityMaterialList":[{"url":"/static/template/1001.png"}]}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mBinding.tabLayout.getTabAt(2)!!.select()
        val community = main.mFragmentList[2] as CommunityListFragment
        TestServer.await { community.viewModel.state.value.feed.firstOrNull()?.desc == "Before" }
        val list = community.mBinding.recyclerView
        // The post sits at adapter position 1; position 0 holds another item.
        TestServer.await { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_more).performClick()
        // The feed's popup menu offers edit, which starts the publish screen for this post from
        // the main screen.
        community.popupMenu!!.window.contentView.findViewById<View>(R.id.tv_edit).performClick()

        val publish = Robolectric.buildActivity(PublishEditActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val text = publish.findViewById<TextView>(R.id.content_edit)
        assertEquals("Before", text.text.toString())
        text.text = "After"
        publish.findViewById<View>(R.id.publish_button).performClick()

        TestServer.await { publish.isFinishing }
        assertTrue(firstPostOnServer().contains("\"desc\":\"After\""))
        TestServer.await { community.viewModel.state.value.feed.firstOrNull()?.desc == "After" }
        // The edited post names no template: no "Make the same".
        assertEquals("", community.viewModel.state.value.feed.first().templateId)
    }
}
