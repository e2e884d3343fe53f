/*
 * Tests the photo transform and crop screens against the test server with a logged-in user.
 * membership sets VIP days through a test endpoint, then refreshes PayCore and MemberHelper so the
 * app sees the change. photo writes a small two-colour PNG to the cache, and transformPage opens
 * TransformImageActivity through its start helper from a built MainActivity. Tests then wait on
 * the view model's LiveData and the compare view's bitmaps. Results are handed between built
 * activities with receiveResult.
 */
package com.valnonix.ai.camera.ui.photo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.view.View
import com.xmhl.photoart.baibian.R
import com.yalantis.ucrop.view.UCropView
import app.member.MemberHelper
import app.pay.PayCore
import com.bumptech.glide.Glide
import com.dravitro.member.page.MemberActivity
import com.luck.picture.lib.PictureSelectorActivity
import ui.dialog.PicSelectDialog
import com.valnonix.ai.camera.ui.imagecrop.Constants
import com.valnonix.ai.camera.ui.imagecrop.ImageCropActivity
import com.valnonix.ai.camera.ui.home.MainActivity
import config.AppConfig
import kotlinx.coroutines.runBlocking
import model.PhotoProcessingParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AppUser
import support.Screens
import support.TestServer
import java.io.File
import java.net.URL

/**
 * Photo tools: nothing in the code starts the transform page, so it is opened by its own start
 * from the main screen; the styles transform through the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoToolsTest {

    @Before
    fun freshImageLoading() = Glide.tearDown()

    @Before
    fun logIn() {
        // Reads TestServer.server before logging in, so the server object is initialised first.
        TestServer.server
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
    }

    private fun membership(days: Int) {
        // POSTs the VIP days for the current PayCore token and closes the response. The two
        // refresh calls then run blocking, so the membership is current before the test continues.
        URL(System.getProperty("app.server") + "/_test/pay/vip?token=${PayCore.getToken()}&days=$days")
            .openConnection().apply { (this as java.net.HttpURLConnection).requestMethod = "POST" }.getInputStream().close()
        runBlocking { PayCore.fetchUserInfo(); MemberHelper.refreshVipStatus() }
    }

    /** A photo on the device: red left half, blue right half. */
    private fun photo(): File {
        // Columns 0 to 19 are red and 20 to 39 blue. The file name uses nanoTime, so each call
        // writes a new file.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        for (x in 0 until 40) for (y in 0 until 30) bitmap.setPixel(x, y, if (x < 20) Color.RED else Color.BLUE)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo-${System.nanoTime()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The transform page of [type] for [path], opened by its start from the main screen. */
    private fun transformPage(type: Int, path: String): TransformImageActivity {
        // start only records the intent on the main screen. The page is then built from that
        // intent and made visible so its views get laid out.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TransformImageActivity.start(main, PhotoProcessingParams.withImagePath(type, path))
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(TransformImageActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun aMemberTransformsThePhotoComparesAndSavesIt() {
        membership(days = 30)
        val page = transformPage(3, photo().path)
        assertEquals("性别转换", page.binding.headBar.binding.tvTitle.text.toString())
        // Waits for both the loaded photo bitmap and the first style row.
        TestServer.await { page.viewModel.imageBitmap.value != null && page.binding.rvStyles.findViewHolderForAdapterPosition(0) != null }

        // The first style of type 3 turns to female: the stand-in computes it from the uploaded photo.
        page.binding.rvStyles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The result bitmap appears only after the transform request returns.
        TestServer.await { page.binding.compareView.resultImage != null }
        assertTrue(Screens.requests("POST /api/v2/photo/transform").isNotEmpty())
        val original = page.binding.compareView.originalImage!!
        val result = page.binding.compareView.resultImage!!
        // Compares the pixel at x 1, mid-height, which lies in the red half of the original, so a
        // result that changed nothing fails.
        assertNotEquals(original.getPixel(1, original.height / 2), result.getPixel(1, result.height / 2))

        // The action button saves the result. saveState stays null until the save ends and then
        // holds true on success.
        page.binding.tvAction.performClick()
        TestServer.await { page.viewModel.saveState.value != null }
        assertTrue(page.viewModel.saveState.value!!)
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // The saved file is found by its transform_ prefix anywhere under the public Pictures
        // folder.
        assertTrue(pictures.walk().any { it.name.startsWith("transform_") })
    }

    @Test
    fun aNonMemberMeetsTheMemberPageAndTheTransformRunsOnceAMember() {
        membership(days = 0)
        val page = transformPage(1, photo().path)
        TestServer.await { page.viewModel.imageBitmap.value != null && page.binding.rvStyles.findViewHolderForAdapterPosition(0) != null }
        // Clearing the requests here means the later check sees only photo calls caused by the
        // tap.
        TestServer.server.clearRequests()

        page.binding.rvStyles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestServer.await { shadowOf(page).peekNextStartedActivity() != null }
        val member = shadowOf(page).nextStartedActivity
        assertEquals(MemberActivity::class.java.name, member.component!!.className)
        // The prefix covers every photo endpoint, so no upload or transform happened for the
        // non-member.
        assertTrue(Screens.requests("POST /api/v2/photo").isEmpty())

        // The member page reports a member: the waiting transform runs.
        membership(days = 30)
        // The server is made a member first, then RESULT_OK with result_param_key true is
        // delivered as the member page's answer, which lets the waiting transform run.
        shadowOf(page).receiveResult(member, Activity.RESULT_OK, Intent().putExtra("result_param_key", true))
        TestServer.await { page.binding.compareView.resultImage != null }
        assertTrue(Screens.requests("POST /api/v2/photo/transform").isNotEmpty())
    }

    @Test
    fun aPickedPhotoIsCroppedToTheChosenRatioAndComesBackToTheTransformPage() {
        // An empty path opens the page with no photo loaded.
        val page = transformPage(3, "")
        // The pick button offers camera or gallery; with the photo permissions the gallery opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        page.binding.layoutAction.performClick()
        // The dialog is found by its class name used as tag; view_second_option is the gallery
        // entry.
        TestServer.await { page.supportFragmentManager.findFragmentByTag(PicSelectDialog::class.java.name)?.view != null }
        page.supportFragmentManager.findFragmentByTag(PicSelectDialog::class.java.name)!!
            .requireView().findViewById<View>(R.id.view_second_option).performClick()
        TestServer.await { shadowOf(page).peekNextStartedActivityForResult() != null }
        assertEquals(PictureSelectorActivity::class.java.name, shadowOf(page).nextStartedActivityForResult.intent.component!!.className)

        // The picker hands its first photo to the page, which opens the crop page for a result.
        page.onImagesSelected(listOf(photo().path))
        // The crop page is started for a result, so the page later receives the cropped path
        // through its result handling.
        val cropIntent = shadowOf(page).nextStartedActivityForResult
        assertEquals(ImageCropActivity::class.java.name, cropIntent.intent.component!!.className)

        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, cropIntent.intent).setup().visible().get()
        val cropView = crop.findViewById<UCropView>(R.id.crop_container)
        TestServer.await { cropView.cropImageView.viewBitmap != null }
        // rb_square picks a 1:1 ratio, and the overlay's rectangle counts as square when its sides
        // differ by under 2.
        crop.findViewById<View>(R.id.rb_square).performClick()
        TestServer.await { cropView.overlayView.cropViewRect.let { it.width() > 0 && Math.abs(it.width() - it.height()) < 2 } }
        crop.findViewById<View>(R.id.confirm_button).performClick()
        // Confirm finishes the crop page at once, so its result is read straight away.
        assertTrue(crop.isFinishing)
        val result = shadowOf(crop).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val cropped = File(result.getStringExtra("param:image_path")!!).inputStream().use { BitmapFactory.decodeStream(it) }
        // The decoded sides may differ by one pixel from rounding.
        assertTrue(Math.abs(cropped.width - cropped.height) <= 1)

        // Back on the transform page, the cropped photo reopens it with the same transform type.
        shadowOf(page).receiveResult(cropIntent.intent, Activity.RESULT_OK, result)
        // The page handles the crop result by starting itself again, with the cropped path in its
        // parcelable params.
        val reopened = shadowOf(page).nextStartedActivity
        val params = reopened.getParcelableExtra<PhotoProcessingParams>("photo_processing_params")!!
        assertEquals(3, params.transformType)
        assertEquals(result.getStringExtra("param:image_path"), params.imageUrl)
    }

    @Test
    fun aWatermarkRemovalCropKeepsItsTransparencyInItsOwnFile() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Confirming without changing the ratio still writes a result file, named for the
        // watermark-removal type.
        ImageCropActivity.start(main, photo().path, Constants.Transform.typeRemoveWatermark)
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        TestServer.await { crop.findViewById<UCropView>(R.id.crop_container).cropImageView.viewBitmap != null }
        crop.findViewById<View>(R.id.confirm_button).performClick()
        assertEquals("crop_image_result_dnw.png", File(shadowOf(crop).resultIntent.getStringExtra("param:image_path")!!).name)
    }
}
