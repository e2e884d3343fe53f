package app.member

import android.content.Intent
import android.widget.TextView
import app.mine.MineWrapperFragment
import app.mine.VipFragment
import app.pay.PayCore
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.diamond.history.PurchaseHistoryActivity
import com.valnonix.ai.camera.ui.diamond.purchase.PurchaseDiamondActivity
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import support.AppUser
import support.Screens
import support.TestServer
import support.standIn

/** Buying diamonds from the mine tab's recharge entry, against the pay stand-in. */
@RunWith(RobolectricTestRunner::class)
class DiamondPurchaseTest {

    @Before
    fun freshImageLoading() = Glide.tearDown()

    /** A member's mine tab, and the diamond page its recharge entry opens, with the packs loaded. */
    private fun diamondPage(): ActivityController<PurchaseDiamondActivity> {
        val userId = AppUser.logIn()
        standIn("POST", "/_test/pay/vip?token=${PayCore.getToken()}&days=30")
        runBlocking { PayCore.fetchUserInfo() }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("param:switch_tab_index", 3)).setup()
        val wrapper = main.get().mFragmentList[3] as MineWrapperFragment
        TestServer.await { (wrapper.childFragmentManager.fragments.singleOrNull() as? VipFragment)?.view != null }
        // The tab keeps the user's info; the order is made for that user.
        TestServer.await { AppConfig.getUserInfo().id == userId }
        Screens.shown(wrapper.requireView(), R.id.tv_recharge)!!.performClick()
        val started = shadowOf(main.get()).nextStartedActivity
        val page = Robolectric.buildActivity(PurchaseDiamondActivity::class.java, started).setup()
        TestServer.await { Screens.itemCount(page.get().binding.recyclerView) == 3 }
        return page
    }

    @Test
    fun aPaidDiamondOrderRaisesTheBalance() {
        val page = diamondPage()
        val binding = page.get().binding
        assertEquals("我的钻石：0", binding.tvBalance.text.toString())
        // The second pack (300 diamonds), then buy: an order is made; WeChat Pay is not on the device.
        binding.recyclerView.layoutManager!!.findViewByPosition(1)!!.performClick()
        TestServer.server.clearRequests()
        binding.ivPurchase.performClick()
        TestServer.await { ShadowToast.getTextOfLatestToast() == "支付失败，未安装微信" }
        val orderId = Regex("\"orderId\":\"(o\\d+)\",\"userId\":\"[^\"]+\",\"skuId\":\"diamond_300\",\"paid\":false")
            .findAll(standIn("GET", "/_test/pay/orders")).last().groupValues[1]
        assertEquals(0L, AppConfig.getBalanceInfo().diamond)

        // Paid elsewhere (the test's call); back on the page, the balance has risen.
        standIn("POST", "/_test/pay/paid?orderId=$orderId")
        page.pause().resume()
        TestServer.await { (binding.tvBalance as TextView).text.toString() == "我的钻石：300" }
        assertEquals(300L, AppConfig.getBalanceInfo().diamond)

        // The purchase history lists the order, paid.
        binding.tvHistory.performClick()
        val history = Robolectric.buildActivity(PurchaseHistoryActivity::class.java, shadowOf(page.get()).nextStartedActivity).setup().get()
        TestServer.await { Screens.itemCount(history.binding.recyclerView) == 1 }
        val row = history.binding.recyclerView.layoutManager!!.findViewByPosition(0)!!
        assertEquals("300钻石", row.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("已支付", row.findViewById<TextView>(R.id.status).text.toString())

        // The VIP mine page shows the new balance.
        val mine = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("param:switch_tab_index", 3)).setup().get()
        val wrapper = mine.mFragmentList[3] as MineWrapperFragment
        TestServer.await { (Screens.shown(wrapper.requireView(), R.id.tv_diamond_number) as? TextView)?.text.toString() == "Diamonds: 300" }
    }
}
