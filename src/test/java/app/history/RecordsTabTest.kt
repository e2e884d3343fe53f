/*
 * Drives MainActivity's records tab against the test server. Each test logs in a user with a
 * finished avatar and makes image tasks through the server's make API. It then opens the tab and
 * checks the list order, the page the VIP icon opens, opening a finished result, deleting a record
 * and making a failed one again. The waits poll with TestServer.await, except where a task's
 * generation time has to pass.
 */
package app.history

import com.bumptech.glide.Glide
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sync.AccountRepository
import bean.TrainResultBean
import app.mine.MineNoVipFragment
import app.mine.MineWrapperFragment
import com.valnonix.ai.camera.ui.home.MainActivity
import com.valnonix.ai.camera.ui.setting.MineVipActivity
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.ImageItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import support.AppUser
import support.Screens
import support.TestServer
import java.net.URL

/** The records tab (MainActivity's tab 1) lists the user's image tasks; open a result; delete one. */
@RunWith(RobolectricTestRunner::class)
class RecordsTabTest {

    // Glide keeps the first test's application; each test's screens load images in their own.
    @Before
    fun freshImageLoading() = Glide.tearDown()
    /**
     * The logged-in user, rebuilt from the token that AppConfig keeps after logIn.
     */
    private lateinit var user: AppUser
    /**
     * The id of the user's finished training, sent as trainTaskId for every task the tests make.
     */
    private lateinit var avatar: String

    @Before
    fun logInWithAnAvatar() {
        TestServer.server
        Screens.templateMode()
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
        // Built from the saved token so that the test's posts are made as the logged-in user.
        user = AppUser(AppConfig.token())
        avatar = user.finishedAvatar()
    }

    /** Makes a photo from a free template as the make flow does; returns the image task id. */
    private fun makeTask(thirdId: String, materialId: String): String =
        Regex("\"data\":\"([^\"]+)\"").find(user.post("/api/v2/make/task",
            "{\"trainTaskId\":\"$avatar\",\"thirdId\":\"$thirdId\",\"thirdMaterialItemId\":\"$materialId\"}"))!!.groupValues[1]

    /**
     * Reads the task list from the server directly with the user's token header, outside the app,
     * so a deletion can be checked on the server.
     */
    private fun serverRecords(): String = URL(System.getProperty("app.server") + "/api/v2/make/task/list").openConnection()
        .apply { setRequestProperty("token", user.token) }.getInputStream().bufferedReader().readText()

    /** Starts the main screen, selects tab 1 and waits until its records list shows [count] records. */
    private fun recordsList(count: Int): Pair<MainActivity, RecyclerView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mBinding.tabLayout.getTabAt(1)!!.select()
        val mine = main.mFragmentList[1] as MineFragment
        var list: RecyclerView? = null
        TestServer.await {
            // The HistoryFragment is a child of the mine fragment and may not exist yet, so each
            // poll looks it up again.
            list = mine.childFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull()?.view?.findViewById(R.id.recycler_view)
            // Waits for both the count and a bound holder at the last position, so record() can
            // reach every row; for zero rows the count alone is enough.
            list?.let { Screens.itemCount(it) == count && (count == 0 || it.findViewHolderForAdapterPosition(count - 1) != null) } == true
        }
        return main to list!!
    }

    /**
     * Throws if the row at this position has no bound view holder.
     */
    private fun record(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun tabOneShowsTheUsersRecordsNewestFirst() {
        makeTask("t0001", "m0001_1")
        makeTask("t0002", "m0002_1")
        val (_, list) = recordsList(2)
        // Ink Wash comes from t0002, which was made last, so newest first puts it before the
        // record from t0001.
        assertEquals(listOf("Ink Wash", "Spring Blossom"), (0..1).map { record(list, it).findViewById<TextView>(R.id.tv_name).text.toString() })
    }

    @Test
    fun theVipIconOpensTheMinePage() {
        val (main, _) = recordsList(0)
        // mFragmentList[1] is the records tab's fragment, and its view holds the VIP icon.
        main.mFragmentList[1].requireView().findViewById<android.view.View>(R.id.iv_vip).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MineVipActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(MineVipActivity::class.java, intent).setup().get()
        val wrapper = page.supportFragmentManager.findFragmentByTag(MineWrapperFragment::class.java.name) as MineWrapperFragment
        // The page is ready once the wrapper holds a single MineNoVipFragment with a created view.
        TestServer.await { (wrapper.childFragmentManager.fragments.singleOrNull() as? MineNoVipFragment)?.view != null }
    }

    @Test
    fun tappingAFinishedRecordOpensItsResult() {
        val taskId = makeTask("t0002", "m0002_1")
        // Waits out the test server's generation time so that the task has finished when the tab
        // loads.
        Thread.sleep(2100) // the stand-in's generation time
        val (main, list) = recordsList(1)
        // The row shows four image views once the finished task's images are bound.
        TestServer.await { record(list, 0).findViewById<ViewGroup>(R.id.ll_images).childCount == 4 }
        record(list, 0).performClick()

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MakeResultActivity::class.java.name, intent.component!!.className)
        assertEquals("Ink Wash", intent.getStringExtra("param_name"))
        @Suppress("UNCHECKED_CAST")
        val images = intent.getSerializableExtra("param_image_urls") as ArrayList<ImageItem>
        assertEquals(4, images.size)
        // Each image URL carries the avatar, material and task ids, which ties the images to this
        // task.
        assertEquals(true, images.all { it.url.contains("${avatar}_m0002_1_$taskId") })
    }

    @Test
    fun deleteRemovesTheRecordOnTheServer() {
        val taskId = makeTask("t0002", "m0002_1")
        val (_, list) = recordsList(1)
        record(list, 0).findViewById<android.view.View>(R.id.iv_delete).performClick()
        // Deleting asks for confirmation first, and the positive button confirms it.
        TestServer.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        TestServer.await { Screens.itemCount(list) == 0 }
        // Also checked on the server, not just in the list.
        assertFalse(serverRecords().contains(taskId))
    }

    @Test
    fun aFailedRecordIsMadeAgainFromTheRecordsTab() {
        val taskId = makeTask("t0002", "m0002_1")
        // Marks the task as failed through the test server's control endpoint.
        user.post("/_test/make/fail?token=${user.token}&imageTaskId=$taskId")
        val (_, list) = recordsList(1)
        // A failed record shows this status, and a tap offers to make it again.
        assertEquals("Failed: tap to make it again", record(list, 0).findViewById<TextView>(R.id.tv_status).text.toString())
        record(list, 0).performClick()
        TestServer.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Made again on the server; the record's own poll brings its images.
        TestServer.await(20) { Screens.itemCount(list) == 1 && list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ViewGroup>(R.id.ll_images)?.childCount == 4 }
        // The retry request for this task must have reached the server.
        assertTrue(Screens.requests("POST /api/v2/make/task/retry?imageTaskId=$taskId").isNotEmpty())
    }
}
