/*
 * Covers where the splash screen sends a logged-in user who has already agreed to privacy. A
 * non-member goes to the member page, with the splash as the source and a fixed request code; a
 * VIP with a default avatar goes to the main screen. Setup marks consent and logs in before each
 * test. startSplash launches SplashActivity with a launcher intent, and nextScreen waits until the
 * shadow records a started activity, then takes it.
 */
package com.valnonix.ai.camera.ui.splash

import com.bumptech.glide.Glide
import android.content.Intent
import app.member.MemberHelper
import app.pay.PayCore
import app.sync.AccountRepository
import com.dravitro.member.page.MemberActivity
import com.valnonix.ai.camera.ui.home.MainActivity
import config.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.AppUser
import support.TestServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LoggedInStartTest {

    // Glide keeps the first test's application; each test's screens load images in their own.
    @Before
    fun freshImageLoading() = Glide.tearDown()

    @Before
    fun logIn() {
        // Consent is set before the login so the splash does not stop at the privacy dialog.
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
    }

    private fun startSplash(): SplashActivity = Robolectric.buildActivity(
        SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup().get()

    private fun nextScreen(splash: SplashActivity): Intent {
        // peek leaves the intent in place, so nextStartedActivity below still returns it.
        TestServer.await { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun loggedInNonMemberIsSentToTheMemberPage() {
        val next = nextScreen(startSplash())
        assertEquals(MemberActivity::class.java.name, next.component!!.className)
        assertEquals("page_splash", next.getStringExtra("page_from"))
        // The member page is opened with request code 800001.
        assertEquals(800001, next.getIntExtra("request_code", 0))
    }

    @Test
    fun loggedInMemberWithADefaultAvatarLandsOnMain() {
        // The test pays: the stand-in makes this device's user VIP, as a paid order would.
        URL(System.getProperty("app.server") + "/_test/pay/vip?token=${PayCore.getToken()}&days=30")
            .openConnection().apply { (this as java.net.HttpURLConnection).requestMethod = "POST" }.getInputStream().close()
        // What the app's pay session does at start: the user's VIP state is fetched and kept.
        runBlocking { PayCore.fetchUserInfo(); MemberHelper.refreshVipStatus() }
        val user = AppUser(AppConfig.token())
        // One training is started and finished, and its first head portrait, whose id is the
        // training id plus "-h1", is set as the default.
        val training = user.startTraining()
        user.finishTraining(training)
        user.post("/api/v2/avatar/head/default", "{\"trainTaskId\":\"$training\",\"headPortraitId\":\"$training-h1\"}")

        // Membership and a default avatar together lead straight to the main screen.
        assertEquals(MainActivity::class.java.name, nextScreen(startSplash()).component!!.className)
    }
}
