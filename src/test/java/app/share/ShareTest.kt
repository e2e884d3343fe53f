/*
 * Drives two share flows against the test server: the invite poster opened from the mine tab's VIP
 * page, and a template's share sheet opened from the make preview screen. Each test logs in and
 * sets up the state its screen needs: a 30-day membership for the VIP page, or template mode and
 * agreed privacy for the preview. It then opens the screen with Robolectric and waits on fragment
 * lists and the server's request log before it acts. Both flows save the shown image through
 * saveFrom, which compares the gallery folder's listing before and after, and both copy the share
 * link, which clipboard() reads back.
 */
package app.share

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import app.member.MemberHelper
import app.mine.MineWrapperFragment
import app.mine.VipFragment
import app.pay.PayCore
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.home.MainActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import support.AppUser
import support.Screens
import support.TestServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The app invite poster (VIP page) and a template's share (make preview). */
@RunWith(RobolectricTestRunner::class)
class ShareTest {

    // Glide keeps the first test's application; each test's screens load images in their own.
    @Before
    fun freshImageLoading() = Glide.tearDown()

    /**
     * Folder under the public Pictures directory where the share panel's save writes its image;
     * saveFrom lists it before and after the click.
     */
    private val savedDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AIPhoto")

    /**
     * Text of the primary clip's first item, or null when nothing was copied, so the assertions
     * compare exactly the link that the copy button placed.
     */
    private fun clipboard() = (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip?.getItemAt(0)?.text?.toString()

    /** Saves what the dialog shows and returns the image file written to the gallery folder. */
    private fun saveFrom(panel: app.binding.LayoutShareBottomBinding): File {
        // The snapshot is taken before the click so that a file left by an earlier save in the
        // same folder is not taken for the new one.
        val before = savedDir.listFiles()?.toSet().orEmpty()
        panel.ivSaveImage.performClick()
        TestServer.await { (savedDir.listFiles()?.toSet().orEmpty() - before).isNotEmpty() }
        // single() fails the test if the save wrote no file or more than one.
        return (savedDir.listFiles()!!.toSet() - before).single()
    }

    @Test
    fun theInvitePosterFromTheVipPageIsSavedCopiedAndSharedToWeChat() {
        AppUser.logIn()
        val token = PayCore.getToken()
        // Marks this token as a member for 30 days on the server, then fetches the user info and
        // refreshes the VIP status, so the mine tab chooses the VIP page over the non-member page.
        URL(System.getProperty("app.server") + "/_test/pay/vip?token=$token&days=30").openConnection()
            .apply { (this as HttpURLConnection).requestMethod = "POST" }.getInputStream().close()
        runBlocking { PayCore.fetchUserInfo(); MemberHelper.refreshVipStatus() }
        // The tab-index extra 3 opens the main screen on the mine tab, whose wrapper fragment
        // hosts a single child page.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("param:switch_tab_index", 3)).setup().get()
        val wrapper = activity.mFragmentList[3] as MineWrapperFragment
        TestServer.await { (wrapper.childFragmentManager.fragments.singleOrNull() as? VipFragment)?.view != null }
        val vip = wrapper.childFragmentManager.fragments.single() as VipFragment
        // The user's info (and invite code) from the server is kept before the share is opened.
        TestServer.await { AppConfig.inviteCode.isNotEmpty() }
        // Kept so the test can check that both the mini-program code request and the copied link
        // carry this user's invite code.
        val code = AppConfig.inviteCode

        vip.requireView().findViewById<android.view.View>(com.xmhl.photoart.baibian.R.id.tv_share).performClick()
        TestServer.await { vip.childFragmentManager.fragments.any { it is ShareDetailFragment } }
        val poster = vip.childFragmentManager.fragments.filterIsInstance<ShareDetailFragment>().single()
        // The mini-program code carries the invite code; the stand-in draws it.
        TestServer.await { Screens.requests("GET /mp/unlimited/code").any { it.contains("page=pages/splash/splash") && it.endsWith("%26c=$code") } }
        // The share is reported with its source.
        TestServer.await { URL(System.getProperty("app.server") + "/_test/reports?token=${AppConfig.token()}").readText().contains("\"source\":\"page_mine\"") }

        // The decoded file is as wide as the share content view, so the saved image is drawn at
        // that view's size.
        val saved = saveFrom(poster.binding.clBottom)
        val image = BitmapFactory.decodeFile(saved.path)
        assertEquals(poster.binding.shareContent.width, image.width)

        poster.binding.clBottom.ivCopyLink.performClick()
        // The copied link ends in a percent-encoded value whose %3D encodes '=', followed by this
        // user's invite code.
        assertEquals("https://share.example/static/app/prod/index.html?invitecode=invitecode%3D$code", clipboard())

        // No WeChat app here: the code's not-installed path.
        poster.binding.clBottom.ivShare.performClick()
        // No matching app is installed under Robolectric, so the share button shows a toast
        // instead of starting anything.
        TestServer.await { ShadowToast.getTextOfLatestToast() == "WeChat is not installed" }

        poster.binding.clBottom.ivClose.performClick()
        // Close removes the poster fragment from the VIP page's child fragments.
        TestServer.await { vip.childFragmentManager.fragments.none { it is ShareDetailFragment } }
    }

    @Test
    fun aTemplatesShareFromThePreviewShowsItsCodeAndIsSaved() {
        TestServer.server
        Screens.templateMode()
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
        val preview = Robolectric.buildActivity(
            MakePreviewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MakePreviewActivity::class.java)
                .putExtra("param_template_id", 1001L).putExtra("param_page_source", "page_home")
        ).setup().get()
        // Waits until the preview state names template 1001 and holds a material image URL, so the
        // share sheet has something to show.
        TestServer.await { preview.viewModel.uiStateFlow.value.templateId == 1001L && preview.viewModel.uiStateFlow.value.thirdMaterialItemUrl.isNotEmpty() }

        preview.binding.llShowDialog.performClick()
        TestServer.await { preview.supportFragmentManager.fragments.any { it is ShareFragment && it.view != null } }
        val share = preview.supportFragmentManager.fragments.single { it is ShareFragment } as ShareFragment
        assertEquals(2, share.shareType)
        assertEquals("Scan the code to make the same photo", share.binding.tvTips.text.toString())
        // The code for this share is requested for the template share page, not the splash page
        // that the invite poster uses.
        TestServer.await { Screens.requests("GET /mp/unlimited/code").any { it.contains("page=pages/share/template") } }

        assertTrue(saveFrom(share.binding.clBottom).length() > 0)
        share.binding.clBottom.ivCopyLink.performClick()
        // Only the prefix is checked because this test never reads the invite code; the host also
        // differs from the one the VIP poster copies.
        assertTrue(clipboard()!!.startsWith("https://invite.example/static/app/prod/index.html?invitecode=invitecode%3D"))
    }
}
