package app.member

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.member2.MemberFragment
import app.mine.MineNoVipFragment
import app.mine.MineWrapperFragment
import app.mine.VipFragment
import app.pay.PayCore
import com.bumptech.glide.Glide
import com.dravitro.member.page.MemberActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xmhl.photoart.baibian.R
import com.xmhl.photoart.baibian.wxapi.WXPayEntryActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

/** Buying a membership on the member page, from the mine tab's member card, against the pay stand-in. */
@RunWith(RobolectricTestRunner::class)
class MemberPageTest {

    // Glide and the member page's view model store (StoreOwner, cleared when the page is
    // destroyed) outlive a test.
    @Before
    fun freshState() {
        Glide.tearDown()
        StoreOwner.store.clear()
    }


    /** The non-member mine tab, and the member page its member card opens. */
    private fun memberPageFromMineTab(): Pair<ActivityController<MainActivity>, ActivityController<MemberActivity>> {
        AppUser.logIn()
        // The device has no membership yet.
        standIn("POST", "/_test/pay/vip?token=${PayCore.getToken()}&days=0")
        runBlocking { PayCore.fetchUserInfo() }
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("param:switch_tab_index", 3)).setup()
        val wrapper = main.get().mFragmentList[3] as MineWrapperFragment
        TestServer.await { (wrapper.childFragmentManager.fragments.singleOrNull() as? MineNoVipFragment)?.view != null }
        Screens.shown(wrapper.requireView(), R.id.member_layout)!!.performClick()
        val started = shadowOf(main.get()).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, started.component!!.className)
        return main to Robolectric.buildActivity(MemberActivity::class.java, started).setup()
    }

    /** The subscription panel once the products arrived. */
    private fun panel(page: MemberActivity): MemberFragment {
        TestServer.await { (page.supportFragmentManager.findFragmentById(R.id.cl_pay_group) as? MemberFragment)?.matchedItems != null }
        return page.supportFragmentManager.findFragmentById(R.id.cl_pay_group) as MemberFragment
    }

    /** Chooses Alipay, ticks the agreement and buys the first plan with [buy]: the app makes an order. */
    private fun buyWithAlipay(panel: MemberFragment, buy: () -> Unit = { panel.binding.renewNow.performClick() }): String {
        // The Alipay app is on the device; its sign page is left unanswered until the test says.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        TestServer.server.clearRequests()
        panel.binding.rbAlipay.performClick()
        panel.binding.agreeCheck.performClick()
        buy()
        TestServer.await { Screens.requests("POST /api/v1/sku/payment/pay").isNotEmpty() }
        // The app has opened the Alipay sign page.
        TestServer.await { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.data?.scheme == "alipays" }
        return lastOrder("vip_month_1")
    }

    /** The id of the stand-in's last unpaid order of [skuId]. */
    private fun lastOrder(skuId: String) = Regex("\"orderId\":\"(o\\d+)\",\"userId\":\"[^\"]+\",\"skuId\":\"$skuId\",\"paid\":false")
        .findAll(standIn("GET", "/_test/pay/orders")).last().groupValues[1]

    /** The user comes back from the Alipay sign page; the app checks the sign state. */
    private fun backFromSignPage(page: ActivityController<MemberActivity>) {
        page.pause().resume()
    }

    @Test
    fun productsLoadPerChannelAndWeChatIsNotInstalled() {
        TestServer.server.clearRequests()
        val (_, page) = memberPageFromMineTab()
        val panel = panel(page.get())
        // WeChat is chosen first: its three plans; the one-yuan trial is dropped by the price filter.
        val plans = listOf("vip_month", "vip_quarter", "vip_year")
        assertEquals(plans.map { "${it}_0" } + plans.map { "${it}_1" }, panel.subscriptions!!.map { it.skuId })
        assertEquals(3, (panel.binding.rvVip.adapter as RecyclerView.Adapter<*>).itemCount)
        assertTrue(panel.matchedItems!!.all { it.channel == 0 })
        assertEquals("vip_month_0", panel.selectedSku!!.skuId)
        // No WeChat on the device: the code says so and makes no order.
        panel.binding.agreeCheck.performClick()
        panel.binding.renewNow.performClick()
        assertEquals(page.get().getString(R.string.wechat_not_find_tip), ShadowToast.getTextOfLatestToast())
        assertTrue(Screens.requests("POST /api/v1/sku/payment/pay").isEmpty())
    }

    @Test
    fun weChatPayGoesToWeChatAndItsPaidResultTurnsVipOn() {
        val (_, page) = memberPageFromMineTab()
        val panel = panel(page.get())
        // WeChat is on the device, its metaData naming its pay entry.
        val entry = bundleOf("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME" to "com.tencent.mm.plugin.base.stub.WXPayEntryActivity")
        shadowOf(page.get().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm"; metaData = entry }
        })
        panel.binding.agreeCheck.performClick()
        panel.binding.renewNow.performClick()
        TestServer.await { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.packageName == "com.tencent.mm" }
        standIn("POST", "/_test/pay/paid?orderId=${lastOrder("vip_month_0")}")
        // WeChat hands its result (0: paid) to the app's pay entry, checksummed as its SDK checks it.
        val result = Bundle().also { PayResp().apply { errCode = 0 }.toBundle(it) }
        Robolectric.buildActivity(WXPayEntryActivity::class.java, Intent().putExtras(result)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(null, 0, "com.tencent.mm"))).setup()
        TestServer.await(15) { page.get().isFinishing }
        assertTrue(MemberHelper.configBean.isVip!!.invoke())
    }

    @Test
    fun anUnpaidOrderShowsTheFailureAndTheUserStaysNonMember() {
        val (_, page) = memberPageFromMineTab()
        buyWithAlipay(panel(page.get()))
        backFromSignPage(page)
        val failed = page.get().getString(R.string.vip_open_fail_tip)
        TestServer.await(15) { ShadowToast.getTextOfLatestToast() == failed }
        assertFalse(page.get().isFinishing)
        assertFalse(MemberHelper.configBean.isVip!!.invoke())
    }

    @Test
    fun aPaidOrderTurnsVipOnAndTheMineTabShowsTheVipPage() {
        val (main, page) = memberPageFromMineTab()
        val orderId = buyWithAlipay(panel(page.get()))
        standIn("POST", "/_test/pay/paid?orderId=$orderId")
        backFromSignPage(page)
        TestServer.await(15) { page.get().isFinishing }
        assertEquals(page.get().getString(R.string.vip_open_success_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(page.get()).resultCode)
        assertTrue(shadowOf(page.get()).resultIntent.getBooleanExtra(MemberActivity.RESULT_PARAM_KEY, false))
        assertTrue(MemberHelper.configBean.isVip!!.invoke())
        // Back on the main screen, the mine tab is the VIP page.
        main.pause().stop().restart().start().resume()
        val wrapper = main.get().mFragmentList[3] as MineWrapperFragment
        TestServer.await { (wrapper.childFragmentManager.fragments.singleOrNull() as? VipFragment)?.view != null }
        assertEquals(View.VISIBLE, Screens.shown(wrapper.requireView(), R.id.container_vip_center)?.visibility)
    }

    /** Opens the restore dialog from the member page's action, fills it and submits. */
    private fun renew(page: MemberActivity, name: String, pwd: String, agree: Boolean = true): RenewMemberDialog {
        // A tap after the action's 300 ms click gate.
        app.common.AppContextHolder.setSingleClickTime(page.binding.tvAction, 0)
        page.binding.tvAction.performClick()
        TestServer.await { page.supportFragmentManager.fragments.any { it is RenewMemberDialog && it.view != null } }
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<RenewMemberDialog>().last()
        dialog.binding.nameInput.setText(name)
        dialog.binding.pwdInput.setText(pwd)
        if (agree) dialog.binding.agreeCheck.performClick()
        dialog.binding.submitButton.performClick()
        return dialog
    }

    @Test
    fun renewWithAccountAndPasswordRestoresTheMember() {
        val (_, page) = memberPageFromMineTab()
        val account = "acc" + System.nanoTime()
        standIn("POST", "/_test/pay/account?account=$account&password=secret&days=30")
        // Without the agreement ticked nothing is sent.
        renew(page.get(), account, "secret", agree = false)
        assertEquals(page.get().getString(R.string.renew_member_tip), ShadowToast.getTextOfLatestToast())
        // An empty pair and a wrong password are refused with the server's message.
        renew(page.get(), "", "")
        TestServer.await { ShadowToast.getTextOfLatestToast() == "请输入账号和密码" }
        renew(page.get(), account, "wrong")
        TestServer.await { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
        assertFalse(page.get().isFinishing)
        // The right pair: this device is that member now, and the page closes.
        renew(page.get(), account, "secret")
        TestServer.await { page.get().isFinishing }
        assertEquals(page.get().getString(R.string.renew_member_success), ShadowToast.getTextOfLatestToast())
        assertTrue(MemberHelper.configBean.isVip!!.invoke())
    }

    @Test
    fun theMemberSheetOfLaunchMemberModeOneShowsThePanelAndBuysThroughIt() {
        AppUser.logIn()
        standIn("POST", "/_test/pay/vip?token=${PayCore.getToken()}&days=0")
        val guide = Robolectric.buildActivity(com.valnonix.ai.camera.ui.guide.GuideActivity::class.java).setup().get()
        guide.launchMember(800001, "guide_z_f", 1, "page_guide")
        TestServer.await { guide.supportFragmentManager.fragments.any { it is app.member3.MemberDialog && it.view != null } }
        val sheet = guide.supportFragmentManager.fragments.filterIsInstance<app.member3.MemberDialog>().single()
        TestServer.await { (sheet.childFragmentManager.findFragmentById(R.id.cl_pay_group) as? MemberFragment)?.matchedItems != null }
        val panel = sheet.childFragmentManager.findFragmentById(R.id.cl_pay_group) as MemberFragment
        assertEquals(3, panel.matchedItems!!.size)
        // The sheet's buy button buys on the panel; the sheet shows its loading over itself.
        buyWithAlipay(panel) { sheet.requireView().findViewById<View>(R.id.tv_buy).performClick() }
        TestServer.await { sheet.loadingDialog?.isAdded == true }
    }
}
