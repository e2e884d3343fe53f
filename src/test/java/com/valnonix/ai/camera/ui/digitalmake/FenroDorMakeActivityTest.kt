/*
 * Walks the two-step training setup of FenroDorMakeActivity with native graphics. Step 1 picks a
 * face photo and waits for the check's answer, step 2 picks a set of photos through the picture
 * dialog, and the submit button then goes either to the making screen or to the member sheet,
 * depending on membership. Photos are written with Photos.write and handed to the picker with
 * Photos.pick. Each picker open waits 900 ms of real time first. Request checks read the server's
 * log, so they count only calls made after the latest clearRequests.
 */
package com.valnonix.ai.camera.ui.digitalmake

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import app.facedetect.DigitalFaceDetectFragment
import app.media.DigitalMultipleFaceDetectFragment
import app.member.MemberHelper
import app.member.StoreOwner
import app.member2.MemberFragment
import app.member3.MemberDialog
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import support.AppUser
import support.Photos
import support.Screens
import support.TestServer
import support.standIn
import ui.dialog.PicSelectDialog

// Real pixels: the face check and the server read the test photos.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class FenroDorMakeActivityTest {

    /**
     * Permissions are granted on the shadow application so the camera and media paths never stop
     * at a system prompt; the two media permissions are given as plain strings.
     */
    @Before
    fun setUp() {
        Glide.tearDown()
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"
        )
    }

    /**
     * The make screen as the guide's skip opens it for a user with no training yet (GuideActivityTest
     * follows that route; the guide's own animations would run on without end with real graphics).
     */
    private fun openFromGuide(): FenroDorMakeActivity =
        Robolectric.buildActivity(FenroDorMakeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), FenroDorMakeActivity::class.java)).setup().also { controller = it }.get()

    /**
     * Assigned by openFromGuide; the paying test uses it to pause and resume the screen as if
     * returning from the payment app.
     */
    private lateinit var controller: ActivityController<FenroDorMakeActivity>

    /**
     * Waits until fl_container holds a fragment of type F and returns it; reified lets the
     * is-check run on the real type, and if another step stays in the container the wait times
     * out.
     */
    private inline fun <reified F : Fragment> FenroDorMakeActivity.step(): F {
        TestServer.await { supportFragmentManager.findFragmentById(R.id.fl_container) is F }
        return supportFragmentManager.findFragmentById(R.id.fl_container) as F
    }

    /** Step 1: picks [path] as the face photo and waits for the check's answer. */
    private fun pickFace(step1: DigitalFaceDetectFragment, path: String) {
        Thread.sleep(900) // PictureSelector's double-tap window (an earlier test may have opened it)
        step1.mBinding.ivAddPic.performClick()
        // The pick is handed in after the tap so the picker opened by that tap receives it.
        Photos.pick(path)
        TestServer.await { step1.mBinding.btnSure.visibility == View.VISIBLE }
    }

    /** Step 2: picks [count] photos from the gallery through the picture dialog. */
    private fun pickSet(step2: DigitalMultipleFaceDetectFragment, count: Int, upload: View) {
        // PictureSelector ignores an open within 800 ms (real time) of the last one, as a double tap.
        Thread.sleep(900)
        upload.performClick()
        // The picture dialog lives in step 2's child fragment manager, and its view must exist
        // before an option can be tapped.
        TestServer.await { step2.childFragmentManager.fragments.any { it is PicSelectDialog && it.view != null } }
        val dialog = step2.childFragmentManager.fragments.first { it is PicSelectDialog }
        dialog.requireView().findViewById<View>(R.id.view_second_option).performClick()
        // Writes count distinct photos and picks them all at once; for count 3 they are set0, set1
        // and set2.
        Photos.pick(*Array(count) { Photos.write("set$it") })
    }

    /** Steps 1 and 2 done: a face photo and a set of [count]; the submit button shows. */
    private fun photoSetReady(count: Int = 8): Pair<FenroDorMakeActivity, DigitalMultipleFaceDetectFragment> {
        val make = openFromGuide()
        val step1 = make.step<DigitalFaceDetectFragment>()
        pickFace(step1, Photos.write("face"))
        // After a photo with a face, the step 1 button reads the continue text, which is what
        // moves to step 2.
        assertEquals(make.getString(R.string.dig_detect_continue), step1.mBinding.btnSure.text.toString())

        step1.mBinding.btnSure.performClick()
        val step2 = make.step<DigitalMultipleFaceDetectFragment>()
        val binding = step2.view!!
        // The default layout must be shown before its upload button is tapped.
        TestServer.await { binding.findViewById<View>(R.id.layout_default).isShown }
        pickSet(step2, count, binding.findViewById<View>(R.id.layout_default).findViewById(R.id.tv_upload_pic))
        TestServer.await { binding.findViewById<View>(R.id.ll_upload_success_bottom).isShown }

        // The picker's screens were started on the way.
        while (shadowOf(make).nextStartedActivity != null) Unit
        return make to step2
    }

    @Test
    fun memberTrainsFromAFacePhotoAndASetAndTheMakingScreenOpens() {
        AppUser.membership(30)
        val (make, step2) = photoSetReady()
        step2.requireView().findViewById<View>(R.id.fl_submit).performClick()
        TestServer.await { shadowOf(make).peekNextStartedActivity() != null }
        val making = shadowOf(make).nextStartedActivity
        assertEquals(FenroDorMakingActivity::class.java.name, making.component!!.className)
        // The making screen receives the training's id in param:trainTaskId, and the server's ids
        // begin with train-.
        assertEquals(true, making.getStringExtra("param:trainTaskId")!!.startsWith("train-"))
    }

    @Test
    fun nonMemberSubmitMeetsTheMemberSheetAndStaysBlockedUnpaid() {
        StoreOwner.store.clear()
        AppUser.membership(0)
        val (make, step2) = photoSetReady()
        // The log is cleared after setup so the submit count below covers only what follows the
        // tap.
        TestServer.server.clearRequests()
        step2.requireView().findViewById<View>(R.id.fl_submit).performClick()

        // The products load, then the member sheet offers them on its pay panel.
        TestServer.await { step2.childFragmentManager.fragments.any { it is MemberDialog && it.view != null } }
        val sheet = step2.childFragmentManager.fragments.filterIsInstance<MemberDialog>().single()
        // Waits for the pay panel in cl_pay_group to have a view, meaning the products have loaded
        // into the sheet.
        TestServer.await { sheet.childFragmentManager.findFragmentById(R.id.cl_pay_group)?.view != null }
        // Closed without paying: no training is submitted and the making screen does not open.
        sheet.dismiss()
        // Idling the main looper runs the dismissal and anything it posts before the request log
        // and started activities are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, Screens.requests("POST /api/v2/avatar/train/submit").size)
        assertNull(shadowOf(make).nextStartedActivity)
    }

    @Test
    fun nonMemberWhoPaysOnTheSheetHasTheTrainingSubmittedWhenItCloses() {
        StoreOwner.store.clear()
        AppUser.membership(0)
        val (make, step2) = photoSetReady()
        step2.requireView().findViewById<View>(R.id.fl_submit).performClick()
        TestServer.await { step2.childFragmentManager.fragments.any { it is MemberDialog && it.view != null } }
        val sheet = step2.childFragmentManager.fragments.filterIsInstance<MemberDialog>().single()
        // matchedItems becomes non-null once the panel has products to sell, and the buy tap needs
        // them.
        TestServer.await { (sheet.childFragmentManager.findFragmentById(R.id.cl_pay_group) as? MemberFragment)?.matchedItems != null }
        val panel = sheet.childFragmentManager.findFragmentById(R.id.cl_pay_group) as MemberFragment
        // Alipay is on the device: bought on the sheet, paid on Alipay's sign page.
        shadowOf(make.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        panel.binding.rbAlipay.performClick()
        panel.binding.agreeCheck.performClick()
        sheet.requireView().findViewById<View>(R.id.tv_buy).performClick()
        // The hand-off to Alipay is seen as an activity started on the application with the
        // alipays scheme; peek leaves it queued.
        TestServer.await { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.data?.scheme == "alipays" }
        // Lists the server's orders, takes the last orderId of the form o plus digits, and marks
        // it paid, so with orders o1 and o2 listed only o2 is paid.
        standIn("POST", "/_test/pay/paid?orderId=" + Regex("\"orderId\":\"(o\\d+)\"").findAll(standIn("GET", "/_test/pay/orders")).last().groupValues[1])
        // Pausing and resuming the make screen plays the return from the payment app, after which
        // the test waits for the member flag to turn true.
        controller.pause().resume()
        TestServer.await(15) { MemberHelper.configBean.isVip!!.invoke() }
        // The sheet may already have closed by itself; closing it is what should lead to the
        // training being submitted.
        if (sheet.isAdded) sheet.dismiss()
        TestServer.await { Screens.requests("POST /api/v2/avatar/train/submit").isNotEmpty() }
    }

    @Test
    fun takingPhotosOutOfTheSetRedrawsIt() {
        // Starts with 9 photos so that one deletion still meets the minimum of 8 and a second one
        // falls below it.
        val (make, step2) = photoSetReady(9)
        val root = step2.requireView()
        val list = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_detect_result)
        // Always deletes the photo at position 0, which shifts the rest up for the next call.
        val takeOneOut = { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_delete).performClick() }
        takeOneOut()
        TestServer.await { list.adapter!!.itemCount == 8 }
        // At 8 photos the submit bar is still shown.
        assertEquals(true, root.findViewById<View>(R.id.ll_upload_success_bottom).isShown)
        takeOneOut()
        TestServer.await { root.findViewById<View>(R.id.ll_need_upload_top).isShown }
        // At 7 photos the need-upload banner shows the minimum of 8 and the submit bar hides.
        assertEquals(make.getString(R.string.digital_need_upload_min_size, 8), root.findViewById<android.widget.TextView>(R.id.tv_need_upload_min_size).text.toString())
        assertFalse(root.findViewById<View>(R.id.ll_upload_success_bottom).isShown)
    }

    @Test
    fun facePhotoWithoutAFaceOrTooSmallIsRefusedAndAGoodOneClearsTheError() {
        // Cleared first so the upload count below starts from zero.
        TestServer.server.clearRequests()
        val step1 = openFromGuide().step<DigitalFaceDetectFragment>()
        pickFace(step1, Photos.write("noface", face = false))
        assertEquals(step1.getString(R.string.digital_detect_single_fail_title), step1.mBinding.tvErrorTitle.text.toString())
        // A photo without a face gives the failure title and turns the button into reupload, which
        // reopens the picker.
        assertEquals(step1.getString(R.string.dig_detect_reupload), step1.mBinding.btnSure.text.toString())

        Thread.sleep(900) // PictureSelector's double-tap window
        step1.mBinding.btnSure.performClick()
        Photos.pick(Photos.write("small", 300, 400))
        TestServer.await { step1.mBinding.tvErrorTitle.text.toString() == step1.getString(R.string.digital_detect_single_fail_limit_wh_title) }
        // A 300 by 400 photo gets the size-limit title without any avatar upload request, so the
        // size is refused before anything is sent.
        assertEquals(0, Screens.requests("POST /api/v2/avatar/upload").size)

        Thread.sleep(900)
        step1.mBinding.btnSure.performClick()
        Photos.pick(Photos.write("face"))
        TestServer.await { step1.mBinding.btnSure.text.toString() == step1.getString(R.string.dig_detect_continue) }
        // A good photo afterwards hides the error title and restores the continue text.
        assertFalse(step1.mBinding.tvErrorTitle.isShown)
    }

    @Test
    fun photoSetBelowTheMinimumCannotBeSubmitted() {
        val make = openFromGuide()
        val step1 = make.step<DigitalFaceDetectFragment>()
        pickFace(step1, Photos.write("face"))
        step1.mBinding.btnSure.performClick()
        val step2 = make.step<DigitalMultipleFaceDetectFragment>()
        val root = step2.view!!
        TestServer.await { root.findViewById<View>(R.id.layout_default).isShown }
        // Three photos is below the minimum of 8, so the submit bar must never appear.
        pickSet(step2, 3, root.findViewById<View>(R.id.layout_default).findViewById(R.id.tv_upload_pic))

        TestServer.await { root.findViewById<View>(R.id.ll_need_upload_top).isShown }
        assertEquals(make.getString(R.string.digital_need_upload_min_size, 8), root.findViewById<android.widget.TextView>(R.id.tv_need_upload_min_size).text.toString())
        assertFalse(root.findViewById<View>(R.id.ll_upload_success_bottom).isShown)
    }
}
