/*
 * Tests account deletion from the mine tab end to end. logOffScreen sets zero days of membership
 * so the mine wrapper hosts its non-member fragment, taps that fragment's log-off row and builds
 * the deletion activity from the recorded intent. confirmLogOff taps the deletion button, checks
 * the dialog's positive label and taps it. One test checks success on the server and in local
 * config. The other makes the server refuse the deletion by saving a token it does not know.
 */
package com.valnonix.ai.camera.ui.login

import android.app.AlertDialog
import android.content.Intent
import android.widget.TextView
import app.mine.MineNoVipFragment
import app.mine.MineWrapperFragment
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.guide.GuideActivity
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.AppUser
import support.Screens
import support.TestServer
import java.io.File
import java.net.URL

/** Log off (delete the account) from the mine tab. */
@RunWith(RobolectricTestRunner::class)
class LogOffTest {

    @Before
    fun freshImageLoading() = Glide.tearDown()

    /** The log-off screen, opened from the non-member mine tab's row. */
    private fun logOffScreen(): LoginOffActivity {
        // Zero days makes the mine tab show the non-member fragment, which carries the log-off
        // row.
        AppUser.membership(days = 0)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("param:switch_tab_index", 3)).setup().get()
        val wrapper = main.mFragmentList[3] as MineWrapperFragment
        // The wrapper adds its child fragment asynchronously, and singleOrNull requires exactly
        // one child.
        TestServer.await { (wrapper.childFragmentManager.fragments.singleOrNull() as? MineNoVipFragment)?.view != null }
        Screens.shown(wrapper.requireView(), R.id.log_off)!!.performClick()
        return Robolectric.buildActivity(LoginOffActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** Taps log off and confirms in the dialog. */
    private fun confirmLogOff(screen: LoginOffActivity) {
        screen.findViewById<TextView>(R.id.logout_button).performClick()
        // The confirmation is a platform AlertDialog; clicking before it shows would find no
        // button.
        TestServer.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(screen.getString(R.string.logoff_confirm), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * Requests the profile with the given token and pulls the numeric code field from the JSON
     * body by regex. The !! fails the test if no code is present.
     */
    private fun profileCode(token: String): String = Regex("\"code\":(\\d+)").find(
        URL(System.getProperty("app.server") + "/api/v2/user/profile").openConnection()
            .apply { setRequestProperty("token", token) }.getInputStream().bufferedReader().readText())!!.groupValues[1]

    @Test
    fun confirmingDeletesTheAccountClearsLocalDataAndOpensTheGuide() {
        AppConfig.setPrivacyAgreed(true)
        // A fresh phone number ties the account to this test. The token is kept before deletion so
        // it can be checked against the server afterwards.
        val phone = AppUser.newPhone()
        val userId = AppUser.logIn(phone)
        val token = AppConfig.token()
        val screen = logOffScreen()
        assertTrue((Screens.shown(screen.window.decorView, R.id.desc_text) as TextView).text.startsWith("Deleting the account cannot be undone."))

        confirmLogOff(screen)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The guide start is recorded on the application's shadow, not on the log-off screen's.
        TestServer.await { app.peekNextStartedActivity() != null }
        assertEquals(GuideActivity::class.java.name, app.nextStartedActivity.component!!.className)
        // The server no longer knows the account; here its token and user data are gone, the consent stays.
        assertEquals("401", profileCode(token))
        assertEquals("", AppConfig.token())
        assertTrue(AppConfig.isAgreed())
        // Logging in with the same phone starts a new account.
        assertNotEquals(userId, AppUser.logIn(phone))
    }

    @Test
    fun aRefusedLogOffShowsTheFailureAndKeepsTheLocalData() {
        AppUser.logIn()
        val screen = logOffScreen()
        // A file in the app's external download folder that must survive a refused deletion.
        val download = File(RuntimeEnvironment.getApplication().getExternalFilesDir("download"), "kept.png").apply { writeText("png") }
        // The server no longer accepts the session's token.
        AppConfig.saveToken("unknown")
        confirmLogOff(screen)
        TestServer.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.logoff_fail), ShadowToast.getTextOfLatestToast())
        // No started activity means the app did not move to the guide.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals("unknown", AppConfig.token())
        assertTrue(download.exists())
    }
}
