/*
 * Tests SplashActivity's consent step when it is launched as a launcher. Agreeing stores consent,
 * sends the POST /einit device report, opens the guide and finishes the splash. Declining finishes
 * the splash with no consent and no next screen. Consent already given skips the dialog and goes
 * straight to the guide. privacyDialog finds the PrivacyDialogFragment among the activity's
 * fragments, and click presses a view inside it by id.
 */
package com.valnonix.ai.camera.ui.splash

import org.junit.Before
import com.bumptech.glide.Glide
import android.content.Intent
import android.view.View
import app.account.PrivacyDialogFragment
import com.valnonix.ai.camera.ui.guide.GuideActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.TestServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    // Glide keeps the first test's application; each test's screens load images in their own.
    @Before
    fun freshImageLoading() = Glide.tearDown()

    private fun launch() = Robolectric.buildActivity(
        SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup().get()

    private fun privacyDialog(splash: SplashActivity) =
        splash.supportFragmentManager.fragments.filterIsInstance<PrivacyDialogFragment>().firstOrNull()

    private fun click(splash: SplashActivity, id: Int) {
        privacyDialog(splash)!!.requireView().findViewById<View>(id).performClick()
    }

    @Test
    fun firstLaunchAgreeingSavesConsentReportsTheDeviceAndOpensTheGuide() {
        val server = TestServer.server
        // The request log is cleared so that only this launch's requests are counted.
        server.clearRequests()
        val splash = launch()
        assertTrue(privacyDialog(splash)!!.isVisible)
        // No device report is sent while consent is still pending.
        assertFalse(server.requests().any { it.startsWith("POST /einit") })

        click(splash, R.id.tv_agree)

        assertTrue(AppConfig.isPrivacyAgreed())
        // The report is sent asynchronously after agreeing, so it is awaited.
        TestServer.await { server.requests().any { it.startsWith("POST /einit") } }
        assertEquals(GuideActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun decliningClosesTheApp() {
        val splash = launch()
        click(splash, R.id.tv_disagree)

        assertTrue(splash.isFinishing)
        assertFalse(AppConfig.isPrivacyAgreed())
        // A null intent means no next screen was started.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun secondLaunchWithConsentSkipsTheDialog() {
        AppConfig.setPrivacyAgreed(true)
        val splash = launch()

        // With consent stored, no dialog fragment is created at all.
        assertNull(privacyDialog(splash))
        assertEquals(GuideActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
