/*
 * Checks the VIP management page in two ways. The first test makes a paid member through standIn
 * and PayCore, reaches the page through the mine tab's VIP center, and reads the user id, the
 * status and the single record row. The second test opens the page directly and replaces
 * MemberHelper.configBean with a copy whose records query throws until a flag clears, so the error
 * view and its retry can be driven. The finally block puts the original back, because configBean
 * is shared by every test.
 */
package app.member

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.RecordDialog
import app.mine.MineWrapperFragment
import app.mine.VipFragment
import app.openrecords.OpenRecordsFragment
import app.pay.PayCore
import com.bumptech.glide.Glide
import com.dravitro.member.vipmanager.VipManagementActivity
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.runBlocking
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
import support.standIn
import java.io.IOException

/** The VIP page's VIP center opens the VIP management page with the subscription records. */
@RunWith(RobolectricTestRunner::class)
class VipManagementTest {

    /**
     * Glide's static state is cleared so each test starts with a fresh image loader.
     */
    @Before
    fun freshImageLoading() = Glide.tearDown()

    @Test
    fun theRecordsOfThePaidMembershipAreListed() {
        AppUser.logIn()
        // days=0 resets the membership before the order below.
        standIn("POST", "/_test/pay/vip?token=${PayCore.getToken()}&days=0")
        // A month bought with Alipay and paid (the test stands for the payment).
        val orderId = Regex("\"orderId\":\"(o\\d+)\"").find(standIn("POST", "/api/v1/sku/payment/pay", "{\"skuId\":\"vip_month_1\"}"))!!.groupValues[1]
        standIn("POST", "/_test/pay/paid?orderId=$orderId")
        // Refreshes the user so the page shows the paid state; the id is also needed for the ID
        // row.
        val userId = runBlocking { PayCore.fetchUserInfo() }!!.userId

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("param:switch_tab_index", 3)).setup()
        val wrapper = main.get().mFragmentList[3] as MineWrapperFragment
        TestServer.await { (wrapper.childFragmentManager.fragments.singleOrNull() as? VipFragment)?.view != null }
        Screens.shown(wrapper.requireView(), R.id.container_vip_center)!!.performClick()
        val page = Robolectric.buildActivity(VipManagementActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()

        // The prefix uses a full-width colon, exactly as the page writes it.
        assertEquals("ID：$userId", page.binding.tvUserId.text.toString())
        assertEquals(page.getString(R.string.vip_final_desc), page.binding.tvVipStatus.text.toString())
        val records = page.supportFragmentManager.fragments.filterIsInstance<OpenRecordsFragment>().single()
        val list = records.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Records arrive asynchronously; one paid order gives exactly one row.
        TestServer.await { Screens.itemCount(list) == 1 }
        val row = list.layoutManager!!.findViewByPosition(0)!!
        assertEquals("月度会员", row.findViewById<TextView>(R.id.title_text).text.toString())
        // Each line of the record shows its value, not its label.
        assertEquals(orderId, row.findViewById<View>(R.id.order_id_item).findViewById<TextView>(R.id.tv_content).text.toString())
        // The refund entry explains how to ask for a refund.
        row.findViewById<TextView>(R.id.refund_status_text).performClick()
        // The test only checks that the dialog was added, not what it says.
        TestServer.await { page.supportFragmentManager.fragments.any { it is RecordDialog } }
    }
    @Test
    fun aFailedRecordsLoadShowsTheRetryWhichLoadsThemAgain() {
        AppUser.logIn()
        // The original is kept both for delegating to and for restoring.
        val config = MemberHelper.configBean
        // The records query fails (the pay server out of reach) until the test says.
        var failing = true
        // copy replaces only the records query. Once failing is false, the retry reaches the
        // original query.
        MemberHelper.configBean = config.copy(querySubscribeRecord = {
            if (failing) throw IOException("offline") else config.querySubscribeRecord!!.invoke()
        })
        try {
            val page = Robolectric.buildActivity(VipManagementActivity::class.java).setup().get()
            val records = page.supportFragmentManager.fragments.filterIsInstance<OpenRecordsFragment>().single()
            val error = records.requireView().findViewById<View>(R.id.container_network_error)
            // isShown is true only when the view and all its parents are visible.
            TestServer.await { error.isShown }
            failing = false
            error.findViewById<View>(R.id.retry_button).performClick()
            // A successful reload hides the error view again.
            TestServer.await { !error.isShown }
        } finally {
            MemberHelper.configBean = config
        }
    }
}
