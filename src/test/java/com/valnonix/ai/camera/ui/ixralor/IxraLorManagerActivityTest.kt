package com.valnonix.ai.camera.ui.ixralor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ixralor.ui.DigitalMakeTaskDialog
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import com.valnonix.ai.camera.ui.digitalselect.DigitalSelectResultActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class IxraLorManagerActivityTest {
    private lateinit var user: AppUser

    @Before
    fun setUp() {
        Glide.tearDown()
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
        user = AppUser(AppConfig.token())
    }

    private fun row(list: RecyclerView, position: Int): View {
        TestServer.await { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun managerListsTheAvatarsOpensProgressAndHeadPickAndDeletes() {
        val finished = user.startTraining()
        user.finishTraining(finished)
        val running = user.startTraining()
        val manager = Robolectric.buildActivity(IxraLorManagerActivity::class.java).setup().get()
        val list = manager.binding.content
        TestServer.await { list.adapter?.itemCount == 2 }

        // Newest first: the running training, then the finished one.
        row(list, 0).findViewById<View>(R.id.tv_check_progress).performClick()
        val progress = shadowOf(manager).nextStartedActivity
        assertEquals(FenroDorMakingActivity::class.java.name, progress.component!!.className)
        assertEquals(running, progress.getStringExtra("param:trainTaskId"))

        row(list, 1).findViewById<View>(R.id.tv_set_default).performClick()
        val pick = shadowOf(manager).nextStartedActivity
        assertEquals(DigitalSelectResultActivity::class.java.name, pick.component!!.className)
        assertFalse(pick.getBooleanExtra("param:show_back_dialog", true))

        row(list, 0).findViewById<View>(R.id.btn_more).performClick()
        TestServer.await { manager.supportFragmentManager.fragments.any { it is DigitalMakeTaskDialog && it.view != null } }
        val sheet = manager.supportFragmentManager.fragments.first { it is DigitalMakeTaskDialog }
        sheet.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        TestServer.await { list.adapter?.itemCount == 1 }
        val left = URL(System.getProperty("app.server") + "/api/v2/avatar/train/results")
            .openConnection().apply { setRequestProperty("token", user.token) }.getInputStream().bufferedReader().readText()
        assertFalse(left.contains(running))
    }
}
