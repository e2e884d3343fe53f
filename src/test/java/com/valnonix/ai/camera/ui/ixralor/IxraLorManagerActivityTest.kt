/*
 * Tests the avatar manager screen against the test server, with privacy agreed and a user logged
 * in before each test. AppUser creates server-side trainings in finished, running or prepared
 * states. The activity is built afterwards, so its first load sees those trainings, and each step
 * waits on the adapter's item count or on recorded requests. The row and sheet helpers wait for a
 * view holder or the task sheet before clicking. pickSecondHead runs the head-pick screen as its
 * own built activity and hands its result back to the manager through receiveResult.
 */
package com.valnonix.ai.camera.ui.ixralor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ixralor.ui.DigitalMakeTaskDialog
import app.sync.AvatarRepository
import bean.TrainPrepareBean
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import com.valnonix.ai.camera.ui.digitalselect.DigitalSelectResultActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.AppUser
import support.Screens
import support.TestServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class IxraLorManagerActivityTest {
    /**
     * Server client bound to the token of the user that setUp logs in.
     */
    private lateinit var user: AppUser

    @Before
    fun setUp() {
        Glide.tearDown()
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
        user = AppUser(AppConfig.token())
    }

    /**
     * Waits until the row at position is laid out, then returns its item view.
     */
    private fun row(list: RecyclerView, position: Int): View {
        TestServer.await { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps [button] of the manager's sheet once it shows. */
    private fun sheet(manager: IxraLorManagerActivity, button: Int) {
        // The sheet counts as ready only once its view exists. first then takes the earliest such
        // sheet in the fragment list.
        TestServer.await { manager.supportFragmentManager.fragments.any { it is DigitalMakeTaskDialog && it.view != null } }
        manager.supportFragmentManager.fragments.first { it is DigitalMakeTaskDialog }.requireView().findViewById<View>(button).performClick()
    }

    /**
     * Reads the current train results once from the repository and returns the id of the head
     * typed USER_DEFAULT across all results, or null when no head has that type.
     */
    private fun defaultHead() = runBlocking { AvatarRepository().trainResults().first() }
        .flatMap { it.heads.orEmpty() }.find { it.type == "USER_DEFAULT" }?.id

    @Test
    fun managerListsTheAvatarsOpensProgressAndHeadPickAndDeletes() {
        // Three trainings in three states. The ids of the running and prepared ones are kept to
        // check the intents their rows start.
        val finished = user.startTraining()
        user.finishTraining(finished)
        val running = user.startTraining()
        val prepared = user.prepareTraining()
        val manager = Robolectric.buildActivity(IxraLorManagerActivity::class.java).setup().get()
        val list = manager.binding.content
        TestServer.await { list.adapter?.itemCount == 3 }

        // A pull to refresh with nothing changed ends.
        val asked = Screens.requests("GET /api/v2/avatar/train/prepare").size
        // autoRefresh starts the refresh programmatically. The wait needs both a new prepare
        // request and the layout back at RefreshState.None, which shows the refresh ended.
        manager.binding.list.autoRefresh()
        TestServer.await { Screens.requests("GET /api/v2/avatar/train/prepare").size > asked && manager.binding.list.state == RefreshState.None }

        // Newest first: the running training, then the finished one, then the prepared one.
        row(list, 0).findViewById<View>(R.id.tv_check_progress).performClick()
        // The running row's progress button opens the making screen for that training id.
        val progress = shadowOf(manager).nextStartedActivity
        assertEquals(FenroDorMakingActivity::class.java.name, progress.component!!.className)
        assertEquals(running, progress.getStringExtra("param:trainTaskId"))

        // The finished row's set-default action opens head picking with the back dialog turned
        // off.
        row(list, 1).findViewById<View>(R.id.tv_set_default).performClick()
        val pick = shadowOf(manager).nextStartedActivity
        assertEquals(DigitalSelectResultActivity::class.java.name, pick.component!!.className)
        assertFalse(pick.getBooleanExtra("param:show_back_dialog", true))

        // The prepared row's progress button must be shown. It opens the make screen carrying the
        // prepare bean with the prepared id.
        Screens.shown(row(list, 2), R.id.tv_check_progress)!!.performClick()
        val make = shadowOf(manager).nextStartedActivity
        assertEquals(FenroDorMakeActivity::class.java.name, make.component!!.className)
        assertEquals(prepared, make.getParcelableExtra<TrainPrepareBean>("param:train_prepare_bean")!!.prepareTrainTaskId)

        // Deleting position 2, the prepared entry, leaves 2 items. Deleting position 0, the
        // running training, then leaves only the finished one.
        row(list, 2).findViewById<View>(R.id.btn_more).performClick()
        sheet(manager, R.id.tv_confirm)
        TestServer.await { list.adapter?.itemCount == 2 }
        row(list, 0).findViewById<View>(R.id.btn_more).performClick()
        sheet(manager, R.id.tv_confirm)
        TestServer.await { list.adapter?.itemCount == 1 }
        // Queries the server's results with the user's token, so the deletion is checked on the
        // server and not only in the list.
        val left = URL(System.getProperty("app.server") + "/api/v2/avatar/train/results")
            .openConnection().apply { setRequestProperty("token", user.token) }.getInputStream().bufferedReader().readText()
        assertFalse(left.contains(running))
    }

    @Test
    fun aHeadPickedFromTheManagerBecomesTheDefaultOnlyWhenTheManagerIsConfirmed() {
        val finished = user.startTraining()
        user.finishTraining(finished)
        val manager = Robolectric.buildActivity(IxraLorManagerActivity::class.java).setup().get()
        TestServer.await { manager.binding.content.adapter?.itemCount == 1 }

        // Picking a head does not change the default by itself, and cancelling the sheet that
        // follows keeps it unset.
        pickSecondHead(manager)
        assertNull(defaultHead())
        sheet(manager, R.id.tv_cancel)
        assertNull(defaultHead())

        pickSecondHead(manager)
        // The sheet tells the finished avatar's making time.
        TestServer.await { manager.supportFragmentManager.fragments.any { it is DigitalMakeTaskDialog && it.view != null } }
        // last() takes the newest sheet, whose image tip must begin with the making-time text.
        assertTrue(manager.supportFragmentManager.fragments.filterIsInstance<DigitalMakeTaskDialog>().last().binding.tvImageTip.text.startsWith("Made "))
        sheet(manager, R.id.tv_confirm)
        // Confirming makes the second head the server default; that head's id is the training id
        // followed by -h2.
        TestServer.await { defaultHead() == "$finished-h2" }
        // The app keeps that avatar as its default.
        TestServer.await { AppConfig.taskId() == finished }
    }

    /** Opens the head pick from the manager's only row, confirms its second head and hands the result back. */
    private fun pickSecondHead(manager: IxraLorManagerActivity) {
        // The click only records the start for a result; its intent is reused below to build the
        // pick screen and to deliver the result.
        row(manager.binding.content, 0).findViewById<View>(R.id.tv_set_default).performClick()
        val intent = shadowOf(manager).nextStartedActivityForResult.intent
        val pick = Robolectric.buildActivity(DigitalSelectResultActivity::class.java, intent).setup().get()
        val heads = pick.binding.recyclerView
        // Both the adapter and the laid-out children must reach four before child 1, the second
        // head, is tapped.
        TestServer.await { heads.adapter?.itemCount == 4 && heads.childCount == 4 }
        heads.getChildAt(1).performClick()
        pick.binding.btnConfirm.performClick()
        TestServer.await { pick.isFinishing }
        // Hands the pick screen's result code and intent to the manager as its activity result.
        // The manager's sheet then opens from that result.
        shadowOf(manager).receiveResult(intent, shadowOf(pick).resultCode, shadowOf(pick).resultIntent)
    }
}
