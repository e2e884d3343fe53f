/*
 * Goes from a launcher start through SplashActivity to GuideActivity and checks where the guide's
 * buttons lead. One test uses a user with a running training and the other a user with only a
 * prepared training. openGuide builds each screen from the intent the previous one queued. It
 * saves the user's token between the two steps and waits for the guide's config observer to fire
 * before returning the guide.
 */
package com.valnonix.ai.camera.ui.guide

import org.junit.Before
import com.bumptech.glide.Glide
import android.content.Intent
import android.view.View
import bean.TrainPrepareBean
import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import com.valnonix.ai.camera.ui.splash.SplashActivity
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.AppUser
import support.TestServer

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {

    // Glide keeps the first test's application; each test's screens load images in their own.
    @Before
    fun freshImageLoading() = Glide.tearDown()

    /** Starts the app as the launcher does (consent given) and opens the guide it sends to. */
    private fun openGuide(user: AppUser): GuideActivity {
        AppConfig.setPrivacyAgreed(true)
        val splash = Robolectric.buildActivity(
            SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup().get()
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, intent.component!!.className)
        // The user logs in on the way (the login dialog is not in the build yet).
        AppConfig.saveToken(user.token)
        val guide = Robolectric.buildActivity(GuideActivity::class.java, intent).setup().get()
        // The guide's trainings and prepared trainings arrive from the server.
        var loaded = false
        // observeConfig's callback sets the flag that the wait below polls, so the guide is
        // returned only after its data has arrived.
        guide.observeConfig { loaded = true }
        TestServer.await { loaded }
        return guide
    }

    @Test
    fun guideShowsBannerAndButtonsAndStartOpensTheRunningTraining() {
        val user = AppUser()
        val trainTaskId = user.startTraining()
        val guide = openGuide(user)
        val binding = guide.binding

        // The banner's adapter reports 3 real pages, and all four buttons must be visible.
        assertEquals(3, (binding.banner.adapter as guide.GuideBannerAdapter).realCount)
        listOf(binding.startButton, binding.skipView, binding.vipView, binding.memberView)
            .forEach { assertEquals(View.VISIBLE, it.visibility) }

        binding.startButton.performClick()
        val started = shadowOf(guide).nextStartedActivity
        assertEquals(FenroDorMakingActivity::class.java.name, started.component!!.className)
        // Start opens the making screen with the id of the user's running training.
        assertEquals(trainTaskId, started.getStringExtra("param:trainTaskId"))
    }

    @Test
    fun skipWithOnlyAPreparedTrainingOpensTheMakeScreenWithIt() {
        val user = AppUser()
        // This user has only a prepared training, with no running one.
        val prepareId = user.prepareTraining()
        val guide = openGuide(user)

        guide.binding.skipView.performClick()
        val started = shadowOf(guide).nextStartedActivity
        assertEquals(FenroDorMakeActivity::class.java.name, started.component!!.className)
        // Skip opens the make screen with the prepared training, whose prepareTrainTaskId matches
        // the one created above.
        assertEquals(prepareId, started.getParcelableExtra<TrainPrepareBean>("param:train_prepare_bean")!!.prepareTrainTaskId)
    }
}
