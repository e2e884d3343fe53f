/*
 * Drives a paid member's subscription screens under Robolectric against TestServer. paidMonth sets
 * up the account first: it logs in, resets the membership, orders vip_month_1 straight at the pay
 * API through standIn, marks that order paid and refreshes PayCore's user info. vipManagement and
 * subInfo then walk the app's own navigation from the mine tab's VIP page. Because Robolectric
 * only records a started activity, each helper builds the next screen from that recorded intent.
 * dialogViews and dialogMessage read whichever dialog was shown last, so the tests check dialog
 * text rather than dialog classes.
 */
package app.member

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.dialog.RecordDialog
import app.mine.MineWrapperFragment
import app.mine.VipFragment
import app.openrecords.OpenRecordsFragment
import app.pay.PayCore
import com.bumptech.glide.Glide
import com.dravitro.member.vipmanager.VipManagementActivity
import com.tools.pay.ui.SubInfoActivity
import com.tools.pay.ui.SubRecordActivity
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.AppUser
import support.Screens
import support.TestServer
import support.standIn

/**
 * The VIP management page's auto-renew row opens the pay module's SubInfoActivity (the
 * contract, its cancel, H4041 while a cancel is in progress); the records tab's refund opens
 * SubRecordActivity, whose refund reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    /**
     * Glide keeps static state across Robolectric tests, so each test starts with a fresh image
     * loader.
     */
    @Before
    fun freshImageLoading() = Glide.tearDown()

    /** A month bought with Alipay (auto-renewing) and paid by the test; returns its order id. */
    private fun paidMonth(): String {
        AppUser.logIn()
        // days=0 clears any earlier membership, so only the order placed below makes this account
        // a member.
        standIn("POST", "/_test/pay/vip?token=${PayCore.getToken()}&days=0")
        // The order is posted directly to the pay API rather than bought through the member page.
        // The regex takes the first orderId in the response, an o followed by digits, and the !!
        // fails the test if there is none.
        val orderId = Regex("\"orderId\":\"(o\\d+)\"").find(standIn("POST", "/api/v1/sku/payment/pay", "{\"skuId\":\"vip_month_1\"}"))!!.groupValues[1]
        // The test marks the order paid on the server, which is the step a pay channel would
        // otherwise take.
        standIn("POST", "/_test/pay/paid?orderId=$orderId")
        // Refreshes PayCore's user before any screen is built, so the mine tab sees a member.
        runBlocking { PayCore.fetchUserInfo() }
        return orderId
    }

    /** The VIP management page, from the mine tab's VIP page. */
    private fun vipManagement(): VipManagementActivity {
        // Tab index 3 opens MainActivity directly on the mine tab.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("param:switch_tab_index", 3)).setup()
        val wrapper = main.get().mFragmentList[3] as MineWrapperFragment
        // The wrapper fills in its child fragment asynchronously, so the test polls until it holds
        // a single VipFragment with a view.
        TestServer.await { (wrapper.childFragmentManager.fragments.singleOrNull() as? VipFragment)?.view != null }
        Screens.shown(wrapper.requireView(), R.id.container_vip_center)!!.performClick()
        return Robolectric.buildActivity(VipManagementActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
    }

    private fun subInfo(): SubInfoActivity {
        val page = vipManagement()
        page.binding.autoRenewal.performClick()
        return Robolectric.buildActivity(SubInfoActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
    }

    /** The views of the dialog shown last, when it is showing. */
    private fun dialogViews(): List<View> {
        // If the last dialog has been dismissed, the list is empty, so the await loops keep
        // polling.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        // Collects the whole view tree depth first, with each parent ahead of its children.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return all(dialog.window!!.decorView)
    }

    /**
     * Buttons are TextViews too, so they are left out to keep button labels out of the message
     * text.
     */
    private fun dialogMessage() = dialogViews().filter { it is TextView && it !is Button }.joinToString { (it as TextView).text }

    @Test
    fun theAutoRenewContractShowsAndItsCancelReachesTheServer() {
        paidMonth()
        val userId = runBlocking { PayCore.fetchUserInfo() }!!.userId
        val info = subInfo()

        val amount = info.findViewById<TextView>(R.id.next_pay_amount)
        // The contract loads asynchronously, so the test waits for the amount before reading the
        // other rows.
        TestServer.await { amount.text.toString() == "19.9元" }
        assertEquals("支付宝", info.findViewById<TextView>(R.id.pay_channel).text.toString())
        assertEquals("ID：$userId", info.findViewById<TextView>(R.id.tv_name).text.toString())
        val cancel = info.findViewById<View>(R.id.cancel_sub)
        assertTrue(cancel.isEnabled)

        cancel.performClick()
        TestServer.await { dialogMessage() == info.getString(R.string.pay_sdk_cancel_sub_suc) }
        // [^}]* keeps the cancelAsked match inside the same user object as the userId.
        assertTrue(Regex("\"userId\":\"$userId\"[^}]*\"cancelAsked\":true").containsMatchIn(standIn("GET", "/_test/pay/users")))
    }

    @Test
    fun aCancelWhileOneIsInProgressIsAnsweredH4041AndShown() {
        paidMonth()
        // A cancel asked before (on another device): the pay channel has not ended the contract yet.
        assertTrue(standIn("POST", "/api/v1/sku/payment/unsubscribe", "{}").contains("\"code\":200"))
        val info = subInfo()
        val cancel = info.findViewById<View>(R.id.cancel_sub)
        // The cancel button becomes usable only after the contract has loaded.
        TestServer.await { cancel.isEnabled }

        cancel.performClick()
        TestServer.await { dialogMessage() == info.getString(R.string.pay_sdk_cancel_sub_doing) }
        // The dialog's first Button closes it, and the page then finishes.
        dialogViews().first { it is Button }.performClick()
        TestServer.await { info.isFinishing }
    }

    @Test
    fun aRecordsRefundIsAskedOnThePayModulesRecordsPage() {
        val orderId = paidMonth()
        val page = vipManagement()
        val records = page.supportFragmentManager.fragments.filterIsInstance<OpenRecordsFragment>().single()
        val list = records.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        TestServer.await { Screens.itemCount(list) == 1 }
        list.layoutManager!!.findViewByPosition(0)!!.findViewById<TextView>(R.id.refund_status_text).performClick()
        lateinit var dialog: RecordDialog
        // The dialog is captured inside the polling lambda at the moment it appears, which fills
        // the lateinit.
        TestServer.await { page.supportFragmentManager.fragments.filterIsInstance<RecordDialog>().firstOrNull()?.also { dialog = it } != null }
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The dialog's positive button started SubRecordActivity, which the test now builds from
        // that intent.
        val recordsPage = Robolectric.buildActivity(SubRecordActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val rows = recordsPage.findViewById<LinearLayout>(R.id.record_list)
        // The page adds one child row per record; the single paid month gives one row.
        TestServer.await { rows.childCount == 1 }
        rows.getChildAt(0).findViewById<View>(R.id.tv_refund).performClick()
        // Asked first; the refund goes out on the dialog's confirm.
        TestServer.await { dialogMessage().startsWith("退款之后") }
        // The test treats the dialog's first Button as its confirm, which is what sends the
        // refund.
        dialogViews().first { it is Button }.performClick()
        TestServer.await { ShadowToast.getTextOfLatestToast() == recordsPage.getString(R.string.pay_sdk_refund_submitted) }
        // The server's record now says the refund is in progress, and the page shows it.
        TestServer.await { (rows.getChildAt(0).findViewById<TextView>(R.id.tv_refund)).text == recordsPage.getString(R.string.refund_status_loading) }
        // [^}]* keeps the refundStatus match inside this order's own object.
        assertTrue(Regex("\"orderId\":\"$orderId\"[^}]*\"refundStatus\":0").containsMatchIn(standIn("GET", "/_test/pay/orders")))
    }
}
