/*
 * Checks the welfare wallet, reached from the mine tab's VIP page, and the withdraw screens behind
 * it, against the test server. Friends are made by logging new phone accounts in with the user's
 * invite code through raw HTTP calls, and each one credits the user. The app screens are then
 * built with Robolectric and driven by clicks, with TestServer.await running the main looper until
 * server replies have been applied. Membership is set on the server and refreshed in the app's pay
 * and member state before the wallet opens, and is reset to none after each test. WeChat
 * authorisation is simulated by installing a package under WeChat's package name and calling the
 * stored auth callback with a code.
 */
package wallet

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mine.MineWrapperFragment
import app.mine.VipFragment
import app.member.MemberHelper
import app.pay.PayCore
import app.dialog.WithdrawDialog
import app.share.ShareDetailFragment
import app.wechat.WeChatApi
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valnonix.ai.camera.ui.coin.WithdrawActivity
import com.valnonix.ai.camera.ui.coin.WithdrawDetailActivity
import com.valnonix.ai.camera.ui.home.MainActivity
import com.valnonix.ai.camera.ui.wallet.WelfareWalletActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.AppUser
import support.Screens
import support.TestServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Each test logs a new account in, so its balance starts from zero.
 */
@RunWith(RobolectricTestRunner::class)
class WelfareWalletTest {

    /**
     * Glide is torn down before each test so images load against the current test's application.
     */
    @Before
    fun freshImageLoading() = Glide.tearDown()

    // The WeChat API is kept across tests; each test's asks its own application whether WeChat is there.
    @Before
    fun freshWeChat() {
        // Nulling authCallback also keeps withdrawWithWeChat from picking up a callback left by an
        // earlier test.
        WeChatApi.wxApi = null
        WeChatApi.authCallback = null
    }

    // The pay session outlives the test: the device is no member again for the tests after it.
    @After
    fun noMembership() = membership(days = 0)

    /**
     * Sets the given number of days of membership on the server for the pay token, then fetches
     * the pay user info and refreshes the VIP state so the app sees it; days = 0 removes the
     * membership.
     */
    private fun membership(days: Int) {
        URL(System.getProperty("app.server") + "/_test/pay/vip?token=${PayCore.getToken()}&days=$days")
            .openConnection().apply { (this as HttpURLConnection).requestMethod = "POST" }.getInputStream().close()
        runBlocking { PayCore.fetchUserInfo(); MemberHelper.refreshVipStatus() }
    }

    /**
     * Sends a GET when body is null and a POST otherwise. The token header is always sent and is
     * empty by default, for calls made as no user. An error status makes the read throw.
     */
    private fun call(path: String, body: String? = null, token: String = ""): String {
        val conn = URL(System.getProperty("app.server") + path).openConnection() as HttpURLConnection
        conn.setRequestProperty("token", token)
        if (body != null) {
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        return conn.inputStream.bufferedReader().use { it.readText() }
    }

    /**
     * Reads the logged-in user's invite code; if the reply has none, the !! throws.
     */
    private fun myInviteCode() =
        Regex("\"inviteCode\":\"(\\w+)\"").find(call("/api/v2/invite/info", token = AppConfig.token()))!!.groupValues[1]

    /** A new phone account logs in with [inviteCode], as a friend's app would. */
    private fun friendJoins(inviteCode: String) {
        // 139 followed by an 8-digit number from 10,000,000 to 99,999,998, giving 11 digits; the
        // number varies with the clock in microseconds.
        val phone = "139" + (10_000_000 + (System.nanoTime() / 1000) % 89_999_999)
        call("/api/v2/user/sms/send", """{"phone":"$phone"}""")
        val code = Regex("\"code\":\"(\\d+)\"").find(call("/_test/sms?phone=$phone"))!!.groupValues[1]
        // referShareCode carries the invite code, which is what credits the inviting user.
        call("/api/v2/user/sms/login", """{"phone":"$phone","code":"$code","referShareCode":"$inviteCode"}""")
    }

    /** The wallet as a member opens it: the mine tab's VIP page, its wallet row. */
    private fun openWallet(): WelfareWalletActivity {
        // Sets 30 days of membership before MainActivity is built, so the mine tab is built with
        // the member state already known.
        membership(days = 30)
        // The extra opens MainActivity on tab index 3, the mine tab.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("param:switch_tab_index", 3)).setup().get()
        val wrapper = main.mFragmentList[3] as MineWrapperFragment
        // Waits until the wrapper holds exactly one child fragment and it is a VipFragment with
        // its view created.
        TestServer.await { (wrapper.childFragmentManager.fragments.singleOrNull() as? VipFragment)?.view != null }
        // The wallet row is clicked through its shown view; the !! fails the test if the row is
        // not on screen.
        Screens.shown(wrapper.requireView(), R.id.cl_vip_guide)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WelfareWalletActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(WelfareWalletActivity::class.java, intent).setup().get()
    }

    @Test
    fun theWalletShowsWhatInvitedFriendsEarnedPagesThemAndReloads() {
        AppUser.logIn()
        val inviteCode = myInviteCode()
        repeat(21) { friendJoins(inviteCode) }

        val wallet = openWallet()
        val b = wallet.binding
        // Waits for both the invite code and the first page of 20 rows; the 21st friend is not
        // listed yet.
        TestServer.await { b.tvInviteCode.text.toString() == inviteCode && (b.recyclerView.adapter as RecyclerView.Adapter<*>).itemCount == 20 }
        // 21 friends at 2 yuan each make 42 yuan, shown both as the total and as the balance.
        assertEquals("42 yuan", b.tvTotalAmount.text.toString())
        assertEquals("42 yuan", b.tvBalance.text.toString())
        assertEquals("21 friends invited, 42 yuan earned", b.tvInviteSummary.text.toString())

        // Copy puts the invite code on the clipboard.
        b.tvCopy.performClick()
        val clipboard = wallet.getSystemService(ClipboardManager::class.java)
        assertEquals(inviteCode, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())

        // Load more brings the 21st friend.
        b.refreshLayout.autoLoadMore()
        // The second page brings the one remaining friend, for 21 rows in all.
        TestServer.await { b.recyclerView.adapter!!.itemCount == 21 }

        // The rules open the invite poster.
        b.llRules.performClick()
        TestServer.await { wallet.supportFragmentManager.fragments.any { it is ShareDetailFragment } }

        // A friend joins; pulling to refresh shows them.
        friendJoins(inviteCode)
        // Waits for the refresh layout to become idle after the load-more before a refresh is
        // started.
        TestServer.await { b.refreshLayout.state == RefreshState.None }
        b.refreshLayout.autoRefresh()
        // The 22nd friend adds 2 yuan, giving 44 yuan in total.
        TestServer.await { b.tvInviteSummary.text.toString() == "22 friends invited, 44 yuan earned" }
        assertEquals("44 yuan", b.tvBalance.text.toString())
    }

    /** The wallet's withdraw button opens the withdraw screen. */
    private fun openWithdraw(wallet: WelfareWalletActivity): WithdrawActivity {
        wallet.binding.llWithdraw.performClick()
        // Robolectric records the withdraw button's intent instead of launching it, so the screen
        // is built from that intent.
        val intent = shadowOf(wallet).nextStartedActivity
        return Robolectric.buildActivity(WithdrawActivity::class.java, intent).setup().get()
    }

    /** Taps withdraw on the balance card; the WeChat app being there, WeChat answers [code] as WXEntryActivity would hand it on. */
    private fun withdrawWithWeChat(screen: WithdrawActivity, code: String) {
        // Registering a package under WeChat's package name makes WeChat look installed to this
        // screen's package manager.
        shadowOf(screen.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        Screens.shown(screen.binding.root, R.id.tv_withdraw)!!.performClick()
        // Waits for the screen to store its auth callback, then calls it with the code, as a
        // WeChat reply would arrive.
        TestServer.await { WeChatApi.authCallback != null }
        WeChatApi.authCallback!!.onTokenReceived(code)
    }

    @Test
    fun withdrawingAfterWeChatBindingLowersTheBalanceAndIsRecorded() {
        AppUser.logIn()
        friendJoins(myInviteCode())
        val screen = openWithdraw(openWallet())
        val root = screen.binding.root
        // One friend joined at 2 yuan, so 2 yuan can be withdrawn.
        TestServer.await { (Screens.shown(root, R.id.tv_withdrawable) as? TextView)?.text.toString() == "2 yuan" }

        // Without the WeChat app the authorisation cannot start.
        Screens.shown(root, R.id.tv_withdraw)!!.performClick()
        // Before the package is installed, the tap ends in the authorisation failure toast.
        TestServer.await { ShadowToast.getTextOfLatestToast() == "WeChat authorisation failed: \u5fae\u4fe1\u672a\u5b89\u88c5" }

        withdrawWithWeChat(screen, "wx-code-1")
        TestServer.await { screen.supportFragmentManager.fragments.any { it is WithdrawDialog } }
        // After the withdrawal, 1 of the 2 yuan stays withdrawable and 1 shows as frozen.
        TestServer.await { (Screens.shown(root, R.id.tv_withdrawable) as TextView).text.toString() == "1 yuan" }
        assertEquals("1 yuan", (Screens.shown(root, R.id.tv_frozen) as TextView).text.toString())

        // The records entry lists the withdrawal.
        screen.binding.headBar.binding.ivRight.performClick()
        // The head bar's right icon starts the records screen, which is built here from the
        // recorded intent.
        val records = Robolectric.buildActivity(WithdrawDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        TestServer.await { records.listAdapter.itemCount == 1 }
        val row = Screens.shown(records.binding.root, R.id.tv_amount) as TextView
        // The single record shows the withdrawal as -1.
        assertEquals("-1", row.text.toString())
    }

    @Test
    fun withdrawingMoreThanTheBalanceIsRefusedWithTheServersMessage() {
        AppUser.logIn()
        val screen = openWithdraw(openWallet())
        // With no friends, the balance is 0 yuan.
        TestServer.await { (Screens.shown(screen.binding.root, R.id.tv_withdrawable) as? TextView)?.text.toString() == "0 yuan" }
        withdrawWithWeChat(screen, "wx-code-2")
        // The server refuses the withdrawal and the screen shows its message as a toast.
        TestServer.await { ShadowToast.getTextOfLatestToast() == "Not enough balance: 0 yuan can be withdrawn" }
        // No WithdrawDialog appears, and the balance stays at 0 yuan.
        assertFalse(screen.supportFragmentManager.fragments.any { it is WithdrawDialog })
        assertEquals("0 yuan", (Screens.shown(screen.binding.root, R.id.tv_withdrawable) as TextView).text.toString())
    }
}
