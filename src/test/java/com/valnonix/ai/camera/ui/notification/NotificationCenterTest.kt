/*
 * Tests the notification center as reached from the member page of the mine tab. Each test logs in
 * a thirty-day member and turns off the server's notification failure mode. send and failing post
 * to test-only endpoints, and unread reads the count straight from the server. openFromTheVipPage
 * waits for the member fragment, checks the badge when notifications are expected, taps the row
 * and builds the center from the recorded start intent.
 */
package com.valnonix.ai.camera.ui.notification

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mine.MineWrapperFragment
import app.mine.VipFragment
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.AppUser
import support.Screens
import support.TestServer
import notice.RefreshListener
import java.net.URL

/** The notification center, from the VIP page's row: pages, read state, empty and failed states. */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterTest {

    @Before
    fun freshImageLoading() = Glide.tearDown()

    private lateinit var user: AppUser

    @Before
    fun aMemberLoggedIn() {
        AppUser.logIn()
        user = AppUser(AppConfig.token())
        AppUser.membership(days = 30)
        failing(false)
    }

    /**
     * Posts a JSON body that switches the server's notification answers to failing or back.
     */
    private fun failing(on: Boolean) = user.post("/_test/notification/mode", "{\"failing\":$on}")

    /**
     * Sends count notifications to the user's token, titled Notice 0 up to Notice count-1, so the
     * newest has the highest number.
     */
    private fun send(count: Int) = repeat(count) {
        user.post("/_test/notification/send", "{\"token\":\"${user.token}\",\"title\":\"Notice $it\",\"content\":\"Text $it\"}")
    }

    /**
     * Reads the unread count from the server's data field by regex, sending the user's token as a
     * header.
     */
    private fun unread() = Regex("\"data\":(\\d+)").find(URL(System.getProperty("app.server") + "/api/v2/notification/unread")
        .openConnection().apply { setRequestProperty("token", user.token) }.getInputStream().bufferedReader().readText())!!.groupValues[1].toInt()

    /** The VIP page, its unread badge shown; then its notification row opens the center. */
    private fun openFromTheVipPage(unread: Int): NotificationActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("param:switch_tab_index", 3)).setup().get()
        val wrapper = main.mFragmentList[3] as MineWrapperFragment
        TestServer.await { (wrapper.childFragmentManager.fragments.singleOrNull() as? VipFragment)?.view != null }
        val root = wrapper.requireView()
        // The badge text is awaited only for a positive count; for zero no badge check is made.
        if (unread > 0) TestServer.await { (Screens.shown(root, R.id.tv_notify_number) as? TextView)?.text?.toString() == "$unread" }
        Screens.shown(root, R.id.container_notification_center)!!.performClick()
        // The badge is cleared as the center opens.
        TestServer.await { Screens.shown(root, R.id.tv_notify_number) == null }
        return Robolectric.buildActivity(NotificationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Walks the view tree depth first and returns true when any shown TextView has exactly the
     * given text.
     */
    private fun shownText(root: View, text: String): Boolean =
        (root is TextView && root.isShown && root.text.toString() == text) ||
            (root is android.view.ViewGroup && (0 until root.childCount).any { shownText(root.getChildAt(it), text) })

    private fun list(screen: NotificationActivity) = screen.findViewById<RecyclerView>(R.id.recycler_view)

    @Test
    fun pagesLoadAndPageAndAreMarkedRead() {
        // 25 notifications fill a first page of 20 and leave 5 for the second; the newest, Notice
        // 24, comes first.
        send(25)
        val screen = openFromTheVipPage(unread = 25)
        TestServer.await { Screens.itemCount(list(screen)) == 20 }
        TestServer.await { list(screen).findViewHolderForAdapterPosition(0) != null }
        assertEquals("Notice 24", list(screen).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString())
        // Shown notifications are read on the server.
        TestServer.await { unread() == 0 }

        // autoLoadMore fetches page 2, so 20 + 5 = 25 items.
        screen.binding.refreshLayout.autoLoadMore()
        TestServer.await { Screens.itemCount(list(screen)) == 25 }
        // A pull to refresh loads page 1 again in place of the list.
        RefreshListener(screen).onRefresh(screen.binding.refreshLayout)
        TestServer.await { Screens.itemCount(list(screen)) == 20 }
    }

    @Test
    fun noNotificationsShowTheEmptyStateAndAFailedLoadItsRetry() {
        // This first center has no notifications. The second center is opened only after failure
        // is switched on.
        val empty = openFromTheVipPage(unread = 0)
        TestServer.await { shownText(empty.window.decorView, empty.getString(R.string.state_empty)) }

        failing(true)
        val failed = openFromTheVipPage(unread = 0)
        TestServer.await { failed.findViewById<View>(R.id.tv_retry)?.isShown == true }
        // Failure is switched off and one notification sent before the retry, so the retry load
        // must return exactly one item.
        failing(false)
        send(1)
        failed.findViewById<View>(R.id.tv_retry).performClick()
        TestServer.await { Screens.itemCount(list(failed)) == 1 }
    }
}
