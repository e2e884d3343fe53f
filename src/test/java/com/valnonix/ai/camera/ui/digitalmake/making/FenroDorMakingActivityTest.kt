/*
 * Opens FenroDorMakingActivity on a training started on the test server and follows it to each
 * ending: progress polling until the result opens the head pick, giving up, cancelling with back,
 * and a notification when the training finishes while the app is in the background. Each test
 * starts its own training through AppUser and finishes it with finishTraining. The activity learns
 * the training only from the param:trainTaskId extra. Server state is read back with trainings as
 * raw JSON text and checked by substring.
 */
package com.valnonix.ai.camera.ui.digitalmake.making

import android.app.AlertDialog
import android.app.NotificationManager
import state.AppForegroundState
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import app.data.DatabaseHolder
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.digitalselect.DigitalSelectResultActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import support.AppUser
import support.Screens
import support.TestServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class FenroDorMakingActivityTest {
    private lateinit var user: AppUser

    @Before
    fun setUp() {
        Glide.tearDown()
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
        user = AppUser(AppConfig.token())
    }

    private fun open(trainTaskId: String) = Robolectric.buildActivity(
        FenroDorMakingActivity::class.java, Intent().putExtra("param:trainTaskId", trainTaskId)
    ).setup().get()

    /**
     * Returns the whole results body as text for the user's token; callers check it with contains.
     */
    private fun trainings() = URL(System.getProperty("app.server") + "/api/v2/avatar/train/results")
        .openConnection().apply { setRequestProperty("token", user.token) }.getInputStream().bufferedReader().readText()

    /** Confirms the alert dialog shown last. */
    private fun confirmLatestDialog() {
        // The cast assumes the latest dialog is an android.app.AlertDialog; a dialog of another
        // class fails with ClassCastException.
        TestServer.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun progressIsPolledAndTheFinishedTrainingOpensTheHeadPick() {
        val training = user.startTraining()
        val making = open(training)
        TestServer.await { making.binding.tvRankTip.text.isNotEmpty() }
        assertEquals("0%", making.binding.tvProgress.text.toString())
        // Before any progress the screen shows 0% and a rank tip that contains 1.
        assertTrue(making.binding.tvRankTip.text.contains("1"))

        user.finishTraining(training)
        TestServer.await(30) { shadowOf(making).peekNextStartedActivity() != null }
        val pick = shadowOf(making).nextStartedActivity
        assertEquals(DigitalSelectResultActivity::class.java.name, pick.component!!.className)
        assertEquals(training, pick.getParcelableExtra<bean.TrainResultBean>("param:train_result")!!.trainTaskId)
        // The making screen finishes itself after starting the head pick with the result whose id
        // matches the training.
        assertTrue(making.isFinishing)
    }

    @Test
    fun giveUpAsksThenDeletesTheTrainingOnTheServer() {
        val training = user.startTraining()
        val making = open(training)
        making.binding.tvGiveUp.performClick()
        confirmLatestDialog()
        TestServer.await { making.isFinishing }
        // After giving up, the training's id is gone from the server's results.
        assertTrue(!trainings().contains(training))
    }

    @Test
    fun backWhileTrainingAsksThenCancelsIt() {
        val training = user.startTraining()
        val making = open(training)
        making.onBackPressedDispatcher.onBackPressed()
        confirmLatestDialog()
        TestServer.await { making.isFinishing && Screens.requests("POST /api/v2/avatar/train/cancel").isNotEmpty() }
        // Cancelling is checked both by the cancel request in the log and by the results text,
        // unlike giving up, where the id disappears.
        assertTrue(trainings().contains("\"code\":200044"))
    }

    @Test
    fun notifyMeThenFinishingWhileAwayPostsTheNotificationThatOpensTheHeadPick() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS")
        val training = user.startTraining()
        val making = open(training)
        // The view model must hold this task before notify is tapped, so the tap applies to it.
        TestServer.await { making.viewModel.uiState.value.taskId == training }
        making.binding.tvNotify.performClick()
        TestServer.await { making.binding.tvNotify.visibility != View.VISIBLE }
        // The DAO call is suspending, so runBlocking is used; the cached task must be marked as
        // training.
        assertTrue(runBlocking { DatabaseHolder.cacheDao.findTask(training) }!!.isTraining)

        // The app goes to the background (the process lifecycle's stop, which Robolectric does not send).
        AppForegroundState.isForeground = false
        user.finishTraining(training)
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        TestServer.await(30) { manager.allNotifications.isNotEmpty() }
        // The notification's content intent has to open the head pick with this training's result.
        val open = shadowOf(manager.allNotifications.single().contentIntent).savedIntent
        assertEquals(DigitalSelectResultActivity::class.java.name, open.component!!.className)
        assertEquals(training, open.getParcelableExtra<bean.TrainResultBean>("param:train_result")!!.trainTaskId)
    }
}
