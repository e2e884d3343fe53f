/*
 * Drives the template-making screens under Robolectric against the test server. The flows covered
 * are previewing a template and starting a generation, unlocking a paid template with diamonds or
 * being sent to buy them, and the result detail's HD download, collect, save and make-again
 * actions. The shared setup logs a user in, gives them a finished avatar and sets their VIP days
 * to zero, so every test starts as a non-member. Helpers read or top up the diamond balance, open
 * a preview by template id, confirm the next new alert dialog, create a finished task and open one
 * image's detail from its result list. Each asynchronous step is awaited on an observable
 * condition, except two fixed sleeps.
 */
package com.valnonix.ai.camera.ui.preview

import com.bumptech.glide.Glide
import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.view.View
import app.data.DatabaseHolder
import app.history.HistoryFragment
import app.history.MineFragment
import app.home.HomeFragment
import app.sync.AccountRepository
import bean.TrainResultBean
import com.valnonix.ai.camera.ui.again.RalriDexActivity
import com.valnonix.ai.camera.ui.diamond.purchase.PurchaseDiamondActivity
import com.valnonix.ai.camera.ui.home.MainActivity
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import config.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.ImageItem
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
import java.io.File
import java.net.URL

/** Preview a template, generate, wait for the results, unlock, the result detail. */
@RunWith(RobolectricTestRunner::class)
class MakeFlowTest {

    // Glide keeps the first test's application; each test's screens load images in their own.
    @Before
    fun freshImageLoading() = Glide.tearDown()
    /**
     * Rebuilt in each setup from the token that AppUser.logIn leaves in AppConfig. Every test
     * endpoint call here is made as this user.
     */
    private lateinit var user: AppUser
    /**
     * The id returned by finishedAvatar. Generated image URLs are expected to contain it, and
     * finishedTask sends it as trainTaskId.
     */
    private lateinit var avatar: String

    @Before
    fun logInWithAnAvatar() {
        // Read only for its side effect; the value is discarded.
        TestServer.server
        Screens.templateMode()
        // Consent is marked given before the login and before any screen is built.
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
        user = AppUser(AppConfig.token())
        // Must follow AppUser.logIn, since the AppUser here is built from the token that login
        // stored.
        avatar = user.finishedAvatar()
        // Not a member (an earlier test may have made this device one), as the pay session fetches it.
        URL(System.getProperty("app.server") + "/_test/pay/vip?token=${app.pay.PayCore.getToken()}&days=0")
            .openConnection().apply { (this as java.net.HttpURLConnection).requestMethod = "POST" }.getInputStream().close()
        // The pay user info is fetched again after the days=0 call, so the app's member state
        // follows the reset rather than a state kept from an earlier test.
        runBlocking { app.pay.PayCore.fetchUserInfo() }
    }

    /**
     * Posts add to the diamonds test endpoint and pulls the "diamond" number out of the JSON
     * reply. With the default add = 0 it only reads the balance: after add = 50 and a 30-diamond
     * unlock it reads 20. The !! fails the test if the reply has no such field.
     */
    private fun diamonds(add: Long = 0): Long =
        Regex("\"diamond\":(\\d+)").find(user.post("/_test/make/diamonds?token=${user.token}&amount=$add"))!!.groupValues[1].toLong()

    /**
     * The dialog confirmDialog last pressed, kept so a later call waits for a newer dialog instead
     * of pressing one that is still reported as the latest.
     */
    private var lastDialog: android.app.Dialog? = null

    /**
     * Waits until the latest dialog is a showing AlertDialog other than the one last confirmed. It
     * records that dialog and then presses its positive button.
     */
    private fun confirmDialog() {
        TestServer.await { ShadowDialog.getLatestDialog().let { it !== lastDialog && (it as? AlertDialog)?.isShowing == true } }
        // Recorded before the click so that the next call compares against this dialog.
        lastDialog = ShadowDialog.getLatestDialog()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Builds and fully sets up a MakePreviewActivity for templateId, with page source page_home.
     * The extra keys must match the ones the activity reads.
     */
    private fun preview(templateId: Long): MakePreviewActivity = Robolectric.buildActivity(
        MakePreviewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MakePreviewActivity::class.java)
            .putExtra("param_template_id", templateId).putExtra("param_page_source", "page_home")
    ).setup().get()

    @Test
    fun previewGenerateAndTheResultsArrive() {
        // The home list's item 2 is generated, and the task is followed to a finished result of
        // four images.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The records tab is open before the photo is made: it lists the new task at once.
        main.mBinding.tabLayout.getTabAt(1)!!.select()
        // Index 1 of mFragmentList is the records tab. The wait for its HistoryFragment's view
        // makes sure that list exists before the task is made.
        val records = main.mFragmentList[1] as MineFragment
        TestServer.await { records.childFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull()?.view != null }
        main.mBinding.tabLayout.getTabAt(0)!!.select()
        val list = (main.mFragmentList[0] as HomeFragment).mBinding.recyclerView
        // Waits for 13 home items and a bound holder at position 2, because the !! below would
        // fail on an unbound position.
        TestServer.await { Screens.itemCount(list) == 13 && list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The click only records the intent in the shadow, so the preview is built from that
        // intent by hand.
        val previewIntent = shadowOf(main).nextStartedActivity

        val preview = Robolectric.buildActivity(MakePreviewActivity::class.java, previewIntent).setup().get()
        // The title and the two content rows must be loaded from the server before the make button
        // and amount are checked.
        TestServer.await { preview.binding.headBar.binding.tvTitle.text == "Spring Blossom" && Screens.itemCount(preview.binding.rvContent) == 2 }
        assertEquals(View.VISIBLE, preview.binding.tvMake.visibility)
        // The cash amount (base + bonus, in yuan), not the diamonds.
        assertEquals("+0元", preview.binding.tvAmount.text.toString())

        // Tapping make posts the task and starts MakeResultActivity. Its intent carries the new
        // task id that is checked below.
        preview.binding.tvMake.performClick()
        TestServer.await { shadowOf(preview).peekNextStartedActivity() != null }
        val resultIntent = shadowOf(preview).nextStartedActivity
        assertEquals(MakeResultActivity::class.java.name, resultIntent.component!!.className)
        val taskId = resultIntent.getStringExtra("param_image_task_id")!!
        // Screens.requests filters the server's request log by this method-and-path prefix.
        assertTrue(Screens.requests("POST /api/v2/make/task").isNotEmpty())

        // The records list is looked up by id inside the HistoryFragment awaited earlier. first()
        // fails if that fragment is gone.
        val recordsList = records.childFragmentManager.fragments.filterIsInstance<HistoryFragment>().first().requireView()
            .findViewById<androidx.recyclerview.widget.RecyclerView>(com.xmhl.photoart.baibian.R.id.recycler_view)
        // Exactly one record appears: the task just made, shown in the tab opened before the make,
        // without reopening it.
        TestServer.await { Screens.itemCount(recordsList) == 1 }

        val result = Robolectric.buildActivity(MakeResultActivity::class.java, resultIntent).setup().get()
        // While the task is made, the progress bar and its percent show.
        assertEquals(View.VISIBLE, result.mBinding.pbLine.visibility)
        // Uses the larger bound of 20 because generation takes longer. All four items need a
        // non-empty URL before the progress text and bar are checked.
        TestServer.await(20) { result.imageAdapter.items.size == 4 && result.imageAdapter.items.all { it.imgUrl.isNotEmpty() } }
        assertEquals("100%", result.mBinding.tvProgress.text.toString())
        assertEquals(View.GONE, result.mBinding.pbLine.visibility)
        // Each URL must contain the avatar id, material m0001_1 and this task id, which ties every
        // image to this request.
        assertTrue(result.imageAdapter.items.all { it.imgUrl.contains("${avatar}_m0001_1_$taskId") })
        assertEquals("Spring Blossom", result.mBinding.tvName.text.toString())
        assertEquals(View.VISIBLE, result.mBinding.clRalriDex.visibility)
        result.mBinding.headBar.binding.ivBack.performClick()
        // The back button in the head bar finishes the result screen.
        assertTrue(result.isFinishing)
    }

    @Test
    fun unlockAPaidTemplateWithDiamondsOrBuyThem() {
        // A 50-diamond balance against 1004's price of 30, as its count shows, leaves 20.
        diamonds(add = 50)
        val preview = preview(1004)
        // The button, its price and the view model's balance of 50 must all be loaded before the
        // unlock is tapped.
        TestServer.await { preview.binding.clUnlock.visibility == View.VISIBLE && preview.binding.tvDiamondCount.text.toString() == "30" && preview.viewModel.uiStateFlow.value.totalDiamondAmount == 50L }
        // Not a member: the unlock spends the diamonds without a confirm dialog (AppConfig.shouldConfirm).
        preview.binding.clUnlock.performClick()
        // The make button showing up marks the unlock as done.
        TestServer.await { preview.binding.tvMake.visibility == View.VISIBLE }
        assertEquals(20, diamonds())
        // The unlock is reported for this user, and the template shows unlocked in the feed too.
        TestServer.await { URL(System.getProperty("app.server") + "/_test/reports?token=${user.token}").readText().contains("template_unlock") }
        val feed = URL(System.getProperty("app.server") + "/api/v2/template/page?page=1&size=25").openConnection()
            .apply { setRequestProperty("token", user.token) }.getInputStream().bufferedReader().readText()
        // [^}]* cannot cross a closing brace, so id 1004 and "unlock":1 must sit in the same JSON
        // object.
        assertTrue(Regex("\"id\":1004,[^}]*\"unlock\":1").containsMatchIn(feed))

        // 20 diamonds left, another template costs 30: the code's way to buy diamonds opens.
        val other = preview(1008)
        // The preview must already hold the balance of 20 that makes the 30 price unaffordable.
        TestServer.await { other.binding.clUnlock.visibility == View.VISIBLE && other.viewModel.uiStateFlow.value.totalDiamondAmount == 20L }
        other.binding.clUnlock.performClick()
        // The buy path goes through a confirm dialog, which is accepted here.
        confirmDialog()
        TestServer.await { shadowOf(other).peekNextStartedActivity() != null }
        assertEquals(PurchaseDiamondActivity::class.java.name, shadowOf(other).nextStartedActivity.component!!.className)
        // The unchanged balance of 20 shows nothing was spent on the purchase path.
        assertEquals(20, diamonds())
    }

    /** A finished task of template t0002 made through the stand-in, and its images. */
    private fun finishedTask(): Pair<String, List<ImageItem>> {
        // Posts a make task directly, for template t0002 and material m0002_1 with the test
        // avatar. The task id is taken from the reply's "data" string.
        val taskId = Regex("\"data\":\"([^\"]+)\"").find(user.post("/api/v2/make/task",
            "{\"trainTaskId\":\"$avatar\",\"thirdId\":\"t0002\",\"thirdMaterialItemId\":\"m0002_1\"}"))!!.groupValues[1]
        // A fixed wait; the result below is read only once, with no polling.
        Thread.sleep(2100) // the stand-in's generation time
        // Each id/url pair becomes an ImageItem in reply order. The regex needs "url" right after
        // "id".
        val images = Regex("\"id\":\"([^\"]+)\",\"url\":\"([^\"]+)\"").findAll(
            URL(System.getProperty("app.server") + "/api/v2/make/task/result?imageTaskId=$taskId").openConnection()
                .apply { setRequestProperty("token", user.token) }.getInputStream().bufferedReader().readText()
        ).map { ImageItem(it.groupValues[1], it.groupValues[2]) }.toList()
        return taskId to images
    }

    /** The detail of image 1, opened by its tap on the task's result screen. */
    private fun detail(taskId: String, images: List<ImageItem>): RalriDexActivity {
        // Opens the result screen with the same template and material extras as the task.
        val result = Robolectric.buildActivity(MakeResultActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MakeResultActivity::class.java)
            .putExtra("param_name", "Ink Wash").putExtra("param_third_id", "t0002")
            .putExtra("third_material_item_id", "m0002_1").putExtra("param_image_task_id", taskId)).setup().get()
        // The adapter must hold exactly the server's URLs in the same order, and position 1 must
        // be bound, before that image is tapped.
        TestServer.await { result.imageAdapter.items.map { it.imgUrl } == images.map { it.url } && result.mBinding.resultList.findViewHolderForAdapterPosition(1) != null }
        // Position 1 is the second image, which the detail's counter later shows as "2".
        result.mBinding.resultList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(result).nextStartedActivity
        assertEquals(RalriDexActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(RalriDexActivity::class.java, intent).setup().get()
    }

    @Test
    fun hdDownloadMakesAnHdTaskAndSavesItsResult() {
        // Every detail test starts from a new task, so the ids in its request checks are unique.
        val (taskId, images) = finishedTask()
        // A balance of 10. The HD download leaves 5 and a plain save leaves 9.
        diamonds(add = 10)
        val detail = detail(taskId, images)
        // Two of four images: the counter reads "2" and "/4".
        TestServer.await { detail.binding.tvIndicator.text.toString() == "2" && detail.binding.tvSize.text.toString() == "/4" }
        // The media-images permission is granted in the shadow application before the download is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // getTotalBytes must equal the 10 just added, and getLimit must be 5, the amount the
        // download then spends.
        TestServer.await { detail.viewModel.getTotalBytes() == 10L && detail.viewModel.getLimit() == 5 }
        detail.binding.downloadLayout.performClick()

        // The saved file is named after the last path segment of image 1's URL, under
        // Pictures/AIPhoto.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AIPhoto/" + images[1].url.substringAfterLast('/'))
        TestServer.await(30) { saved.exists() }
        // Exactly one HD request, carrying this task's id and the second image's id.
        assertEquals(listOf("POST /api/v2/make/hd?imageTaskId=$taskId&imageId=${images[1].id}"), Screens.requests("POST /api/v2/make/hd"))
        // The HD result: the same picture at four times its size, paid with the HD price.
        assertEquals(96, javax.imageio.ImageIO.read(saved).width)
        // 10 − 5 = 5 left after paying the HD price.
        assertEquals(5, diamonds())
    }

    @Test
    fun resultDetailCollectSaveAndMakeAgain() {
        val (taskId, images) = finishedTask()
        // The detail's "/4" counter and position 1 both rely on four images.
        assertEquals(4, images.size)
        diamonds(add = 10)
        val detail = detail(taskId, images)
        val dao = DatabaseHolder.appDatabase.getEntryDao()

        // retryLayout toggles the collect. The first tap stores an entry keyed by this task,
        // holding image 1's URL, and sets collectId away from -1.
        detail.binding.retryLayout.performClick()
        TestServer.await { detail.viewModel.state.value.collectId != -1L }
        assertEquals(images[1].url, runBlocking { dao.getByImageTaskId(taskId) }?.imgUrl)
        // Without this wait the second tap would fall inside the throttle and be ignored.
        Thread.sleep(350) // the click throttle
        detail.binding.retryLayout.performClick()
        // A collectId of -1 means not collected, and the DAO lookup for the task then returns
        // null.
        TestServer.await { detail.viewModel.state.value.collectId == -1L }
        assertEquals(null, runBlocking { dao.getByImageTaskId(taskId) })

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        TestServer.await { detail.viewModel.getTotalBytes() == 10L }
        // A plain save costs 1 diamond: 10 → 9.
        detail.binding.saveLayout.performClick()
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AIPhoto/" + images[1].url.substringAfterLast('/'))
        TestServer.await { saved.exists() }
        assertEquals(9, diamonds())

        // ralriDexText makes the same template again. Its intent must carry a task id different
        // from the original, which shows a new task was created.
        detail.binding.ralriDexText.performClick()
        TestServer.await { shadowOf(detail).peekNextStartedActivity() != null }
        val again = shadowOf(detail).nextStartedActivity
        assertEquals(MakeResultActivity::class.java.name, again.component!!.className)
        assertTrue(again.getStringExtra("param_image_task_id")!! != taskId)
    }
}
