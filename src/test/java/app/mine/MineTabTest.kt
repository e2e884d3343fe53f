package app.mine

import org.junit.Before
import android.app.AlertDialog
import android.content.DialogInterface
import com.valnonix.ai.camera.ui.guide.GuideActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.bumptech.glide.Glide
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.member.MemberHelper
import app.pay.PayCore
import app.sync.AccountRepository
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import support.Screens
import support.AppUser
import support.TestServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    // Glide keeps the first test's application; each test's screens load images in their own.
    @Before
    fun freshImageLoading() = Glide.tearDown()

    /**
     * The device's membership for [days] from now (0: none), as a paid order would set it on the pay
     * stand-in; then what the app's pay session does at start: the VIP state is fetched and kept.
     */
    private fun membership(days: Int) {
        URL(System.getProperty("app.server") + "/_test/pay/vip?token=${PayCore.getToken()}&days=$days")
            .openConnection().apply { (this as java.net.HttpURLConnection).requestMethod = "POST" }.getInputStream().close()
        runBlocking { PayCore.fetchUserInfo(); MemberHelper.refreshVipStatus() }
    }

    private fun mineTab(): View {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("param:switch_tab_index", 3)).setup().get()
        val wrapper = activity.mFragmentList[3] as MineWrapperFragment
        TestServer.await { (wrapper.childFragmentManager.fragments.singleOrNull() as? MineNoVipFragment)?.view != null }
        return wrapper.requireView()
    }

    @Test
    fun aNonMemberSeesTheNonVipMinePageWithTheIdTheServerGave() {
        val userId = AppUser.logIn()
        membership(days = 0)
        mineTab()
        // The tab fetches the user's info from the server and keeps it (AppConfig's user info).
        TestServer.await { AppConfig.getUserInfo().id == userId }

        val root = mineTab()
        assertEquals("ID: $userId", (Screens.shown(root, R.id.user_id) as TextView).text.toString())
        assertEquals(View.VISIBLE, Screens.shown(root, R.id.member_layout)?.visibility)
        val rows = listOf(R.id.feedback, R.id.contact_server, R.id.about_us, R.id.log_off, R.id.logout)
            .map { (Screens.shown(root, it)!!.findViewById<TextView>(R.id.title)).text.toString() }
        assertEquals(listOf("Feedback", "Contact us", "About us", "Delete account", "Log out"), rows)

        // Log out: the server answers, the local data is cleared and the guide opens.
        Screens.shown(root, R.id.logout)!!.performClick()
        TestServer.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.await { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        assertEquals(GuideActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertEquals("", AppConfig.token())
    }

    @Test
    fun aMemberSeesTheVipMinePage() {
        val userId = AppUser.logIn()
        membership(days = 30)

        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("param:switch_tab_index", 3)).setup().get()
        val wrapper = activity.mFragmentList[3] as MineWrapperFragment
        TestServer.await { (wrapper.childFragmentManager.fragments.singleOrNull() as? VipFragment)?.view != null }
        val root = wrapper.requireView()
        // The user's info from the server fills the header.
        TestServer.await { (Screens.shown(root, R.id.tv_user_name) as TextView).text.toString() == "ID: $userId" }
        assertEquals(View.VISIBLE, Screens.shown(root, R.id.container_vip_center)?.visibility)
        assertEquals("Diamonds: 0", (Screens.shown(root, R.id.tv_diamond_number) as TextView).text.toString())
    }
}
