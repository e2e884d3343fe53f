package com.valnonix.ai.camera.ui.splash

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

    private val phone = "139" + (10_000_000 + (System.nanoTime() % 89_999_999)).toString().take(8)

    @Before
    fun logIn() {
        runBlocking { login() }
    }

    private suspend fun login() {
        TestServer.server
        AppConfig.setPrivacyAgreed(true)
        val repository = AccountRepository()
        repository.sendSmsCode(phone)
        val code = Regex("\"code\":\"(\\d+)\"").find(URL(System.getProperty("app.server") + "/_test/sms?phone=$phone").readText())!!.groupValues[1]
        repository.login(phone, code, "", "0").first().getOrThrow()
    }

    private fun startSplash(): SplashActivity = Robolectric.buildActivity(
        SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup().get()

    private fun nextScreen(splash: SplashActivity): Intent {
        TestServer.await { shadowOf(splash).peekNextStartedActivity() != null }
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun loggedInNonMemberIsSentToTheMemberPage() {
        val next = nextScreen(startSplash())
        assertEquals(MemberActivity::class.java.name, next.component!!.className)
        assertEquals("page_splash", next.getStringExtra("page_from"))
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
        val training = user.startTraining()
        user.finishTraining(training)
        user.post("/api/v2/avatar/head/default", "{\"trainTaskId\":\"$training\",\"headPortraitId\":\"$training-h1\"}")

        assertEquals(MainActivity::class.java.name, nextScreen(startSplash()).component!!.className)
    }
}
