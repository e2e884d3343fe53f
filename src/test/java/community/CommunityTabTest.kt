package community

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sync.AccountRepository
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
import support.Screens
import support.TestServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CommunityTabTest {

    @Before
    fun server() {
        communityMode(failing = false)
        TestServer.server.clearRequests()
    }

    @After
    fun normal() = communityMode(failing = false)

    /** Switches the stand-in's community list to a server error, or back. */
    private fun communityMode(failing: Boolean) {
        TestServer.server
        val c = URL(System.getProperty("app.server") + "/_test/community/mode").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("""{"failing":$failing}""".toByteArray()) }
        check(c.responseCode == 200)
        c.disconnect()
    }

    /** Logs a new phone account in as the app does. */
    private fun logIn() = runBlocking {
        TestServer.server
        val phone = "139" + (10_000_000 + (System.nanoTime() % 89_999_999)).toString().take(8)
        val repository = AccountRepository()
        repository.sendSmsCode(phone)
        val code = Regex("\"code\":\"(\\d+)\"").find(URL(System.getProperty("app.server") + "/_test/sms?phone=$phone").readText())!!.groupValues[1]
        repository.login(phone, code, "", "0").first().getOrThrow()
    }

    /** The app as it starts, switched to the community tab (tab 2). */
    private fun communityTab(): CommunityListFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.mBinding.tabLayout.getTabAt(2)!!.select()
        val fragment = activity.mFragmentList[2] as CommunityListFragment
        TestServer.await { fragment.isResumed }
        return fragment
    }

    private fun list(fragment: CommunityListFragment): RecyclerView = fragment.mBinding.recyclerView

    /** The info row (author, like count, actions) of the post at [index] of the list. */
    private fun infoRow(fragment: CommunityListFragment, index: Int): View {
        val position = index * 2 + 1
        list(fragment).scrollToPosition(position)
        TestServer.await { list(fragment).findViewHolderForAdapterPosition(position) != null }
        return list(fragment).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun likeNumOnServer(id: String): Int =
        Regex("\"likeNum\":(\\d+)").find(URL(System.getProperty("app.server") + "/api/v2/community/detail?id=$id").readText())!!
            .groupValues[1].toInt()

    @Test
    fun theSquareShowsTheServersPosts() {
        val fragment = communityTab()
        // 20 posts of page 1, each an image model and an info model.
        TestServer.await { Screens.itemCount(list(fragment)) == 40 }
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
        assertEquals("Happy new year", infoRow(fragment, 24).findViewById<TextView>(R.id.tv_desc).text.toString())
    }

    @Test
    fun likeChangesTheCountOnTheServer() {
        logIn()
        val fragment = communityTab()
        TestServer.await { Screens.itemCount(list(fragment)) == 40 }
        val post = fragment.viewModel.state.value.feed[1]
        val before = likeNumOnServer(post.communityId)

        infoRow(fragment, 1).findViewById<TextView>(R.id.tv_like).performClick()
        TestServer.await { likeNumOnServer(post.communityId) == before + 1 }
        TestServer.await { infoRow(fragment, 1).findViewById<TextView>(R.id.tv_like).text.toString() == "♥ ${before + 1}" }
    }

    @Test
    fun aFailedLoadShowsRetryAndRetryReloads() {
        communityMode(failing = true)
        val fragment = communityTab()
        val root = fragment.requireView()
        TestServer.await { Screens.shown(root, R.id.tv_retry) != null }
        assertEquals(0, Screens.itemCount(list(fragment)))

        communityMode(failing = false)
        Screens.shown(root, R.id.tv_retry)!!.performClick()
        TestServer.await { Screens.itemCount(list(fragment)) == 40 }
        assertNull(Screens.shown(root, R.id.tv_retry))
        assertEquals(2, Screens.requests("GET /api/v2/community/page").size)
        assertTrue(Screens.shown(root, R.id.recycler_view) != null)
    }
}
