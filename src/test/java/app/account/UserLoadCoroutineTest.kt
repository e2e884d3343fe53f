/*
 * Checks against the test server that UserLoadCoroutine gives the view model the finished training
 * holding the user's default head and saves it to AppConfig. It also checks that the load fails
 * with the server's code when the user has no default training.
 */
package app.account

import androidx.lifecycle.viewModelScope
import config.AppConfig
import network.ApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.AppUser
import support.TestServer

@RunWith(RobolectricTestRunner::class)
class UserLoadCoroutineTest {

    /**
     * Logs in with the user's token, runs one load, waits until the view model has a result and
     * returns it.
     */
    private fun load(user: AppUser): Result<bean.TrainResultBean> {
        AppConfig.saveToken(user.token)
        val viewModel = UserViewModel()
        UserLoadCoroutine(viewModel.viewModelScope, viewModel).run()
        TestServer.await { viewModel.result.value != null }
        return viewModel.result.value!!
    }

    @Test
    fun theFinishedTrainingHoldingTheDefaultHeadIsDeliveredAndSaved() {
        val user = AppUser()
        val other = user.startTraining()
        user.finishTraining(other)
        val default = user.startTraining()
        user.finishTraining(default)
        user.post("/api/v2/avatar/head/default", """{"trainTaskId":"$default","headPortraitId":"$default-h2"}""")
        // A later training that is never finished shows that the load follows the default head,
        // not the newest training.
        user.startTraining()

        val result = load(user)

        assertEquals(default, result.getOrThrow().trainTaskId)
        assertEquals("$default-h2", result.getOrThrow().heads!!.single { it.type == "USER_DEFAULT" }.id)
        assertEquals(default, AppConfig.taskId())
        assertEquals(default, AppConfig.trainResult!!.trainTaskId)
    }

    @Test
    fun withoutADefaultTrainingTheLoadFailsWith200049AndSavesNothing() {
        val user = AppUser()
        user.finishTraining(user.startTraining())

        val result = load(user)

        assertEquals(200049, (result.exceptionOrNull() as ApiException).code)
        assertNull(AppConfig.trainResult)
    }
}
