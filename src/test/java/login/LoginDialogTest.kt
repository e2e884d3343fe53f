/*
 * Drives the login dialog opened from the guide's skip button, under Robolectric and against the
 * test server. It covers refusing a bad phone number, the send-code countdown, a right and a wrong
 * code, and an unknown invite code. The @Before method runs the real start path, splash then
 * guide, and keeps the dialog in a field. Each test fills the dialog's fields with enter() and
 * gets the real SMS code from the server's /_test/sms endpoint through sendCode(). routedOn()
 * tells success by whether the guide started FenroDorMakeActivity.
 */
package login

import com.bumptech.glide.Glide
import android.content.Intent
import android.os.Looper
import android.view.View
import app.dialog.ConfirmDialog
import app.sync.AccountRepository
import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity
import com.valnonix.ai.camera.ui.guide.GuideActivity
import com.valnonix.ai.camera.ui.splash.SplashActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import errors.ShareErrorEnum
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.TestServer
import java.net.URL
import java.time.Duration
import kotlin.random.Random

/** The login job through the dialog as the guide opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginDialogTest {

    // Glide keeps the first test's application; each test's screens load images in their own.
    @Before
    fun freshImageLoading() = Glide.tearDown()

    /**
     * Touching TestServer.server starts the test server if no earlier test has done so.
     */
    private val server = TestServer.server
    /**
     * An 11-digit number made of 138 and 8 random digits, picked anew for each test method because
     * JUnit makes a new instance for each one.
     */
    private val phone = "138" + (1..8).map { Random.nextInt(10) }.joinToString("")
    private lateinit var guide: GuideActivity
    private lateinit var dialog: LoginDialog

    /** A logged-out user: the launcher opens the guide, whose skip button brings up the login. */
    @Before
    fun openLoginFromGuide() {
        // Marks the privacy terms as agreed before the splash starts; the splash's next started
        // intent is then used to build the guide.
        AppConfig.setPrivacyAgreed(true)
        val splash = Robolectric.buildActivity(
            SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup().get()
        guide = Robolectric.buildActivity(GuideActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Clears the startup traffic, so request checks see only what the dialog sends.
        server.clearRequests()
        guide.binding.skipView.performClick()
        // Runs the queued main-looper work so the dialog fragment is actually added before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // single() throws if there is no LoginDialog or more than one.
        dialog = guide.supportFragmentManager.fragments.filterIsInstance<LoginDialog>().single()
    }

    /** The success callback ran: the guide routes on (a new user with no training: the make screen). */
    private fun routedOn() = shadowOf(guide).peekNextStartedActivity()?.component?.className ==
        FenroDorMakeActivity::class.java.name

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Ticks the agreement box first, because the login button stays off without it; the code
     * defaults to empty for tests that send one later.
     */
    private fun enter(phone: String, code: String = "") {
        dialog.binding.cbRule.isChecked = true
        dialog.binding.etPhone.setText(phone)
        dialog.binding.etVerCode.setText(code)
    }

    /** Sends the code and returns it as the phone got it (the stand-in's test endpoint). */
    private fun sendCode(): String {
        // The button is disabled once the countdown starts, which shows the send went through. The
        // code is then read for the field phone, not for the number passed to enter().
        dialog.binding.tvGetVerCode.performClick()
        TestServer.await { !dialog.binding.tvGetVerCode.isEnabled }
        val reply = URL(System.getProperty("app.server") + "/_test/sms?phone=$phone").readText()
        return Regex("\"code\":\"(\\d+)\"").find(reply)!!.groupValues[1]
    }

    @Test
    fun invalidPhoneIsRefused() {
        // An 11-digit number that the dialog does not accept as a phone number.
        enter("12345678901", "123456")
        // The login button depends on the agreement box, not on the phone number being valid.
        assertTrue(dialog.binding.tvLogin.isEnabled)
        dialog.binding.tvGetVerCode.performClick()
        assertEquals(string(R.string.login_phone_num_error_tip), ShadowToast.getTextOfLatestToast())
        dialog.binding.tvLogin.performClick()
        assertEquals(string(R.string.login_error_phone_num_tip), ShadowToast.getTextOfLatestToast())
        // Both refusals happen in the app: no SMS request reached the server.
        assertTrue(server.requests().none { it.startsWith("POST /api/v2/user/sms") })
        // Without the agreement the login button is off.
        dialog.binding.cbRule.isChecked = false
        assertFalse(dialog.binding.tvLogin.isEnabled)
    }

    @Test
    fun sendCodeStartsTheCountdown() {
        enter(phone)
        sendCode()
        assertEquals(string(R.string.login_ver_code_send_success_tip), ShadowToast.getTextOfLatestToast())
        // The countdown starts at 60s and drops by one for each second of simulated main-looper
        // time.
        assertEquals("60s", dialog.binding.tvGetVerCode.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("59s", dialog.binding.tvGetVerCode.text.toString())
        // 60 more seconds take it past zero, which enables the button again with its normal label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(dialog.binding.tvGetVerCode.isEnabled)
        assertEquals(string(R.string.login_get_ver_code), dialog.binding.tvGetVerCode.text.toString())
    }

    @Test
    fun rightCodeLogsIn() = runBlocking {
        enter(phone)
        dialog.binding.etVerCode.setText(sendCode())
        dialog.binding.tvLogin.performClick()
        TestServer.await { routedOn() }
        assertEquals(string(R.string.login_success_tip), ShadowToast.getTextOfLatestToast())
        assertTrue(AppConfig.isLoggedIn)
        // The stored token is sent from now on: the server knows whose profile to answer.
        val profile = AccountRepository().service.fetchProfile().first()!!
        assertEquals(phone, profile.get("phone").asString)
    }

    @Test
    fun wrongCodeShowsTheServersMessage() {
        enter(phone)
        val code = sendCode()
        // Picks a code that cannot match: "111111" if the real code is "000000", and "000000"
        // otherwise.
        dialog.binding.etVerCode.setText(if (code == "000000") "111111" else "000000")
        dialog.binding.tvLogin.performClick()
        // Waits for the login request and for the loading view to hide, which is when the reply
        // has been handled.
        TestServer.await { server.requests().contains("POST /api/v2/user/sms/login") && dialog.binding.loading.visibility == View.GONE }
        assertEquals(ShareErrorEnum.CODE_WRONG.message, ShadowToast.getTextOfLatestToast())
        assertFalse(routedOn())
        assertFalse(AppConfig.isLoggedIn)
    }

    @Test
    fun unknownInviteCodeCanBeIgnored() {
        enter(phone)
        dialog.binding.etVerCode.setText(sendCode())
        // An invite code the server does not know.
        dialog.binding.etInviteCode.setText("NOSUCH")
        dialog.binding.tvLogin.performClick()
        // H4007: the dialog offers to log in without the invite code.
        TestServer.await { dialog.childFragmentManager.fragments.any { it is ConfirmDialog } }
        val confirm = dialog.childFragmentManager.fragments.first { it is ConfirmDialog } as ConfirmDialog
        (confirm.dialog as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        TestServer.await { routedOn() }
        assertTrue(AppConfig.isLoggedIn)
    }
}
