/*
 * Checks that picking a head from a finished training makes it the user's default head and opens
 * MainActivity. The result is the single one in the first emission of AvatarRepository's
 * trainResults flow, and it reaches the screen as the param:train_result extra.
 */
package com.valnonix.ai.camera.ui.digitalselect

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.sync.AvatarRepository
import com.bumptech.glide.Glide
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

@RunWith(RobolectricTestRunner::class)
class DigitalSelectResultActivityTest {

    @Before
    fun setUp() {
        Glide.tearDown()
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
    }

    @Test
    fun pickedHeadBecomesTheDefaultAndMainOpens() {
        val user = AppUser(AppConfig.token())
        val training = user.startTraining()
        user.finishTraining(training)
        val result = runBlocking { AvatarRepository().trainResults().first() }.single()
        val pick = Robolectric.buildActivity(
            DigitalSelectResultActivity::class.java, Intent().putExtra("param:train_result", result)
        ).setup().get()
        val list = pick.binding.recyclerView
        // Both the adapter count and the laid-out child count must reach 4, because the tap below
        // uses getChildAt.
        TestServer.await { (list.adapter?.itemCount ?: 0) == 4 && list.childCount == 4 }

        list.getChildAt(1).performClick()
        pick.binding.btnConfirm.performClick()
        TestServer.await { pick.isFinishing }
        // Child 1 is the second head, whose id is the training id followed by -h2; only that head
        // is expected to carry USER_DEFAULT.
        assertEquals("USER_DEFAULT", AppConfig.trainResult!!.heads!!.single { it.id == "$training-h2" }.type)
        assertEquals(MainActivity::class.java.name, shadowOf(pick).nextStartedActivity.component!!.className)
    }
}
