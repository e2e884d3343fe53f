/*
 * Drives the community tab of MainActivity under Robolectric against a local HTTP test server. It
 * checks the first page, load-more, the full-screen photo, likes, retry after a failed load, and
 * deleting one's own post. Every test builds the app fresh through communityTab() and then uses
 * TestServer.await to run the main looper until a condition holds, because list loads come back
 * asynchronously. Server behaviour is switched through the /_test/community/mode endpoint, and
 * results are read back from the recorded request log or by direct calls to the detail endpoint.
 * The @Before methods reset the mode and clear that log, and @After switches the mode back to
 * normal.
 */
package community

import com.bumptech.glide.Glide
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ConfirmDialog
import app.sync.AccountRepository
import config.AppConfig
import com.valnonix.ai.camera.ui.PhotoActivity
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.Screens
import support.AppUser
import support.TestServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Runs under Robolectric, so activities, fragments and the main looper are simulated in the JVM,
 * while the test server is a real HTTP server at the address in the app.server system property.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityTabTest {

    // Glide keeps the first test's application; each test's screens load images in their own.
    @Before
    fun freshImageLoading() = Glide.tearDown()

    /**
     * Starts each test from the normal list and an empty request log, so assertions such as the
     * single page-1 request or the two requests after a retry count only this test's calls.
     */
    @Before
    fun server() {
        communityMode(failing = false)
        TestServer.server.clearRequests()
    }

    /**
     * Switches the list back to normal even if a test set it to failing and then stopped early, so
     * the error does not spill into later tests.
     */
    @After
    fun normal() = communityMode(failing = false)

    /** Switches the stand-in's community list to a server error, or back. */
    private fun communityMode(failing: Boolean) {
        // Touching the lazy property starts the test server on first use; without it, the POST
        // below could find nothing listening.
        TestServer.server
        val c = URL(System.getProperty("app.server") + "/_test/community/mode").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("""{"failing":$failing}""".toByteArray()) }
        // Throws IllegalStateException if the switch is not accepted, so no test runs against an
        // unknown mode.
        check(c.responseCode == 200)
        c.disconnect()
    }

    /** The app as it starts, switched to the community tab (tab 2). */
    private fun communityTab(): CommunityListFragment {
        // setup() takes the activity through create, start and resume, so its tabs and fragment
        // list exist before a tab is picked.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.mBinding.tabLayout.getTabAt(2)!!.select()
        val fragment = activity.mFragmentList[2] as CommunityListFragment
        // Selecting the tab resumes the fragment only once the main looper runs, so this waits for
        // that instead of returning the fragment straight away.
        TestServer.await { fragment.isResumed }
        return fragment
    }

    private fun list(fragment: CommunityListFragment): RecyclerView = fragment.mBinding.recyclerView

    /** The info row (author, like count, actions) of the post at [index] of the list. */
    private fun infoRow(fragment: CommunityListFragment, index: Int): View {
        // Each post fills two adapter positions, its image row and then its info row, so post 0's
        // info row is at position 1 and post 24's is at position 49.
        val position = index * 2 + 1
        // RecyclerView binds holders only for positions on screen, so the list is scrolled first
        // and the await waits for the holder to be bound.
        list(fragment).scrollToPosition(position)
        TestServer.await { list(fragment).findViewHolderForAdapterPosition(position) != null }
        return list(fragment).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Takes the first likeNum in the detail reply's text; if the reply has none, the !! throws.
     */
    private fun likeNumOnServer(id: String): Int =
        Regex("\"likeNum\":(\\d+)").find(URL(System.getProperty("app.server") + "/api/v2/community/detail?id=$id").readText())!!
            .groupValues[1].toInt()

    @Test
    fun theSquareShowsTheServersPosts() {
        val fragment = communityTab()
        // 20 posts of page 1, each an image model and an info model.
        TestServer.await { Screens.itemCount(list(fragment)) == 40 }
        // Only one page request was made: page 1 with size 20.
        assertEquals(listOf("GET /api/v2/community/page?page=1&size=20"), Screens.requests("GET /api/v2/community/page"))
        val first = infoRow(fragment, 0)
        assertEquals("Lily", first.findViewById<TextView>(R.id.tv_author).text.toString())
        assertEquals("Spring walk in the park", first.findViewById<TextView>(R.id.tv_desc).text.toString())
        assertEquals("Template: Spring Blossom", first.findViewById<TextView>(R.id.tv_template).text.toString())
    }

    @Test
    fun loadMoreBringsTheNextPage() {
        val fragment = communityTab()
        TestServer.await { Screens.itemCount(list(fragment)) == 40 }
        fragment.mBinding.refreshLayout.autoLoadMore()
        // The 5 posts of page 2 follow the first 20.
        TestServer.await { Screens.itemCount(list(fragment)) == 50 }
        assertEquals(
            listOf("GET /api/v2/community/page?page=1&size=20", "GET /api/v2/community/page?page=2&size=20"),
            Screens.requests("GET /api/v2/community/page")
        )
        // Post 24 is the last of the 25 posts loaded and the fifth post of page 2.
        assertEquals("Happy new year", infoRow(fragment, 24).findViewById<TextView>(R.id.tv_desc).text.toString())
    }

    @Test
    fun tappingAPostsImageShowsItFullScreenAndATapClosesIt() {
        val fragment = communityTab()
        // Position 0 is the first post's image row; the test also waits for its holder to be bound
        // before clicking.
        TestServer.await { Screens.itemCount(list(fragment)) == 40 && list(fragment).findViewHolderForAdapterPosition(0) != null }
        list(fragment).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_image_1).performClick()
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        // The URL handed to PhotoActivity is the first image URL of the first feed entry in the
        // view model's state.
        assertEquals(fragment.viewModel.state.value.feed[0].imgUrls[0], intent.getStringExtra(PhotoActivity.EXTRA_URL))
        val photo = Robolectric.buildActivity(PhotoActivity::class.java, intent).setup().get()
        // A tap on the screen's root content view closes it.
        photo.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        assertTrue(photo.isFinishing)
    }

    @Test
    fun likeChangesTheCountOnTheServer() {
        // Liking needs a logged-in user, so logIn stores an account through AccountRepository
        // before the app starts.
        AppUser.logIn()
        val fragment = communityTab()
        TestServer.await { Screens.itemCount(list(fragment)) == 40 }
        // feed[1] is the second post, whose info row is at adapter position 3.
        val post = fragment.viewModel.state.value.feed[1]
        val before = likeNumOnServer(post.communityId)

        infoRow(fragment, 1).findViewById<TextView>(R.id.tv_like).performClick()
        // Waits for the server's count to rise by one, for example from 7 to 8, and then for the
        // row to show it as "♥ 8".
        TestServer.await { likeNumOnServer(post.communityId) == before + 1 }
        TestServer.await { infoRow(fragment, 1).findViewById<TextView>(R.id.tv_like).text.toString() == "♥ ${before + 1}" }
    }

    @Test
    fun aFailedLoadShowsRetryAndRetryReloads() {
        // The switch is set before the tab opens, so the very first page load fails.
        communityMode(failing = true)
        val fragment = communityTab()
        val root = fragment.requireView()
        TestServer.await { Screens.shown(root, R.id.tv_retry) != null }
        assertEquals(0, Screens.itemCount(list(fragment)))

        communityMode(failing = false)
        Screens.shown(root, R.id.tv_retry)!!.performClick()
        TestServer.await { Screens.itemCount(list(fragment)) == 40 }
        assertNull(Screens.shown(root, R.id.tv_retry))
        // There are two page requests in all: the failed first one and the reload that the retry
        // started.
        assertEquals(2, Screens.requests("GET /api/v2/community/page").size)
        assertTrue(Screens.shown(root, R.id.recycler_view) != null)
    }

    @Test
    fun aUsersOwnPostCanBeDeletedFromItsMenu() {
        // The post below carries AppConfig.token(), so an account must be logged in first.
        AppUser.logIn()
        // The user publishes a post, as the publish screen does (CommunityPublishLambda's body).
        val reply = post("/api/v2/community/publish",
            """{"desc":"My own post","thirdId":"t0001","imageTaskId":"x","communityMaterialList":[{"url":"/static/template/1001.png"}]}""")
        // The reply gives the new post's id as a quoted string of digits; if the reply has no id,
        // the !! throws.
        val id = Regex("\"communityId\":\"(\\d+)\"").find(reply)!!.groupValues[1]
        val fragment = communityTab()
        // Waits until the new post heads the feed, so that infoRow(fragment, 0) is this post's
        // row.
        TestServer.await { fragment.viewModel.state.value.feed.firstOrNull()?.communityId == id }

        infoRow(fragment, 0).findViewById<TextView>(R.id.tv_more).performClick()
        // popupMenu is read from the fragment's field, which the click on the more button has just
        // filled.
        val menu = fragment.popupMenu!!.window.contentView
        // For the user's own post, the report entry is hidden and delete is offered.
        assertEquals(View.GONE, menu.findViewById<View>(R.id.tv_report).visibility)
        menu.findViewById<View>(R.id.tv_delete).performClick()
        // The confirm dialog is added asynchronously under the tag community_delete, hence the
        // wait.
        TestServer.await { fragment.childFragmentManager.findFragmentByTag("community_delete") != null }
        val dialog = (fragment.childFragmentManager.findFragmentByTag("community_delete") as ConfirmDialog).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The post leaves the local feed only after the delete round trip, so the test waits for
        // that.
        TestServer.await { fragment.viewModel.state.value.feed.none { it.communityId == id } }
        assertTrue(Screens.requests("POST /api/v2/community/delete?id=$id").isNotEmpty())
        assertTrue(URL(System.getProperty("app.server") + "/api/v2/community/detail?id=$id").readText().contains("\"code\":404"))
    }

    /** POSTs [body] to [path] as the logged-in user of the app. */
    private fun post(path: String, body: String): String {
        // Sends the stored login token in the token header; if the server answers with an error
        // status, reading the input stream throws.
        val c = URL(System.getProperty("app.server") + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("token", AppConfig.token())
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.bufferedReader().use { it.readText() }
    }
}
