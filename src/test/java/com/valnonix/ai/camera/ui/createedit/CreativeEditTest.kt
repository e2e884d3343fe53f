/*
 * Tests the creator center's template editor: creating a template from picked photos, the rules
 * that gate submitting it, and editing the price of a listed template. Each test logs in, grants
 * media read permissions, and reaches its screens as a user would, from the records tab to the
 * creator center to the edit screen. Every ActivityController opened along the way is recorded, so
 * @After can pause, stop and destroy them in reverse order. pick drives the add button, the picker
 * sheet and Photos.pick, and upload waits for the photo list to grow by exactly one. templates()
 * reads the saved templates straight from the server, and the submit button's selected state is
 * checked as the gate on sending.
 */
package com.valnonix.ai.camera.ui.createedit

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.RuleDialog
import app.dialog.TemplateHandleDialog
import app.history.MineFragment
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import support.AppUser
import support.Photos
import support.Screens
import support.TestServer
import ui.dialog.PicSelectDialog
import java.net.URL

/** Create a template from the creator center (photos picked, checked, uploaded; name, price, push type), and edit one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreativeEditTest {

    /**
     * Client for the token that the login stored.
     */
    private lateinit var user: AppUser
    /**
     * Controllers in the order they were opened; closeScreens tears them down newest first, so the
     * marquee loop stops with its screen.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun logIn() {
        // Real graphics' JNI constants are set up on this thread first: set up by a worker that Glide's
        // teardown interrupts, they abort the JVM ("JniConstants: Class not found: java/nio/...").
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
            .copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
        Glide.tearDown()
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
        user = AppUser(AppConfig.token())
        // Granted up front so that the picker's gallery option can read images without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    /** The marquee's scroll loop stops with the screen. */
    @After
    fun closeScreens() = screens.reversed().forEach { it.pause().stop().destroy() }

    /**
     * Sends the user's token as a header and returns the raw JSON, which the tests search as text.
     */
    private fun templates(): String = URL(System.getProperty("app.server") + "/api/v2/creative/templates").openConnection()
        .apply { setRequestProperty("token", user.token) }.getInputStream().bufferedReader().readText()

    /** The records tab's creator center, its templates loaded. */
    private fun center(): CreativeCenterActivity {
        // Tab 1 is the records tab, whose MineFragment holds the creator center entry.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        main.mBinding.tabLayout.getTabAt(1)!!.select()
        val mine = main.mFragmentList[1] as MineFragment
        TestServer.await { mine.view != null }
        mine.requireView().findViewById<View>(R.id.iv_creative_center).performClick()
        val center = Robolectric.buildActivity(CreativeCenterActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().also { screens += it }.get()
        // The center counts as ready once it has requested the template list.
        TestServer.await { Screens.requests("GET /api/v2/creative/templates").isNotEmpty() }
        return center
    }

    /** Create: the creation rules are agreed, and the edit screen opens empty. */
    private fun createScreen(): CreativeEditActivity {
        val center = center()
        // This label opens the creation rules, and confirming them starts the edit screen.
        center.findViewById<TextView>(R.id.tv_label_2).performClick()
        var rules: RuleDialog? = null
        // The rules dialog can be attached before its view exists, so the wait keeps looking until
        // one of them has a view.
        TestServer.await {
            rules = center.supportFragmentManager.fragments.filterIsInstance<RuleDialog>().singleOrNull { it.view != null }
            rules != null
        }
        rules!!.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        return Robolectric.buildActivity(CreativeEditActivity::class.java, shadowOf(center).nextStartedActivity)
            .setup().also { screens += it }.get()
    }

    /**
     * While there is room, the adapter's items include an add-button entry; it is dropped here so
     * that only real photos are counted.
     */
    private fun photos(screen: CreativeEditActivity) = screen.adapter.items().filterNot { it.isAddButton }

    /** Taps the add button (unless the sheet is open), picks the gallery in the sheet and answers the picker with [path]. */
    private fun pick(screen: CreativeEditActivity, path: String) {
        Thread.sleep(900) // PictureSelector's double-tap window
        // Measured and laid out by hand so the RecyclerView binds its holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        val list = screen.binding.rvPhotos
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        // The add button's position is looked up on each call because it moves to the end as
        // photos are added.
        val add = (0 until Screens.itemCount(list)).first { screen.adapter.items()[it].isAddButton }
        // When a refused photo has left the sheet open, the add tap is skipped and the open sheet
        // is reused.
        if (!screen.pickerFragment.isAdded) list.findViewHolderForAdapterPosition(add)!!.itemView.findViewById<View>(R.id.iv_photo).performClick()
        TestServer.await { screen.pickerFragment.view != null && screen.pickerFragment.isResumed }
        screen.pickerFragment.requireView().findViewById<View>(R.id.view_second_option).performClick()
        Photos.pick(path)
    }

    private fun upload(screen: CreativeEditActivity, name: String) {
        // Counted before the pick; a photo that passes the checks and uploads adds exactly one
        // item.
        val count = photos(screen).size
        pick(screen, Photos.write(name))
        TestServer.await(20) { photos(screen).size == count + 1 }
    }

    @Test
    fun aNewTemplateWithThreePhotosANamePriceAndPushTypeIsSubmittedAndListed() {
        val screen = createScreen()
        repeat(3) { upload(screen, "face$it") }
        // Each accepted photo points at the server's upload path and can be removed.
        assertTrue(photos(screen).all { it.url.startsWith(System.getProperty("app.server") + "/upload/") && it.isRemovable })
        screen.binding.etTemplateName.setText("Spring")
        // The second payment option with price 12 and the second push type are saved as pushType 1
        // and price 12.
        screen.binding.tvPaymentSecond.performClick()
        screen.binding.etTemplatePayment.setText("12")
        screen.binding.tvPushTypeSecond.performClick()
        // Selected means submit is on, which takes a name, a price choice, a push type and at
        // least three photos.
        assertTrue(screen.binding.tvTemplateSubmit.isSelected)
        screen.binding.tvTemplateSubmit.performClick()
        TestServer.await { screen.isFinishing }
        val saved = templates()
        assertTrue(saved, saved.contains("\"name\":\"Spring\",\"pushType\":1,\"price\":12"))
        // The saved text holds three upload URLs, one for each photo.
        assertEquals(3, Regex("/upload/").findAll(saved).count())
        // It is listed in my templates when the creator center opens again.
        val list = center().findViewById<RecyclerView>(R.id.recycler)
        // A new creator center, opened from a new main screen, lists the one template.
        TestServer.await { Screens.itemCount(list) == 1 }
    }

    @Test
    fun aTemplateIsNotSubmittedWithoutANameOrWithTooFewPhotosAndTakesNoMoreThanFive() {
        val screen = createScreen()
        // A photo smaller than 512 x 768 is refused before any upload.
        pick(screen, Photos.write("small", 400, 600))
        TestServer.await { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.creative_template_pic_upload_error_size) }
        // A photo without exactly one face is not uploaded: the picker is offered again.
        pick(screen, Photos.write("noface", face = false))
        // The picker coming back shows that the no-face photo was dropped, and the next pick
        // reuses the open sheet.
        TestServer.await(20) { screen.pickerFragment.isAdded }
        assertTrue(photos(screen).isEmpty())
        upload(screen, "one")
        upload(screen, "two")
        screen.binding.etTemplateName.setText("Spring")
        screen.binding.tvPaymentFirst.performClick()
        screen.binding.tvPushTypeFirst.performClick()
        // Two photos: submit stays off and sends nothing.
        assertFalse(screen.binding.tvTemplateSubmit.isSelected)
        // Tapped while off; the check that nothing was sent comes after the blank-name case.
        screen.binding.tvTemplateSubmit.performClick()
        upload(screen, "three")
        assertTrue(screen.binding.tvTemplateSubmit.isSelected)
        // No name: off again.
        screen.binding.etTemplateName.setText(" ")
        // A single space counts as no name.
        assertFalse(screen.binding.tvTemplateSubmit.isSelected)
        screen.binding.tvTemplateSubmit.performClick()
        // Runs the main looper's queued work, so any request the tap would post has been made
        // before the check that none was.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(Screens.requests("POST /api/v2/creative/template/save").isEmpty())
        // The fifth photo takes the add button's place.
        upload(screen, "four")
        upload(screen, "five")
        // Five photos and no add button: five is the maximum.
        assertEquals(5, screen.adapter.items().size)
        assertTrue(screen.adapter.items().none { it.isAddButton })
        // A removed photo leaves the list and the server, and the add button comes back.
        val removed = photos(screen).first().url
        // Calls the adapter's remove callback directly with the first photo.
        screen.adapter.onItemRemove!!(photos(screen).first())
        assertEquals(4, photos(screen).size)
        // The add button comes back at the end once there is room again.
        assertTrue(screen.adapter.items().last().isAddButton)
        TestServer.await { Screens.requests("POST /api/v2/upload/delete").isNotEmpty() }
        // A 404 for the removed photo's URL shows that the server deleted the file itself, not
        // only the list entry.
        TestServer.await { (URL(removed).openConnection() as java.net.HttpURLConnection).responseCode == 404 }
    }

    @Test
    fun theSheetsEditOnATemplateOnTheShelfEditsItsPriceOnly() {
        // Three upload URLs under the server, joined into a JSON array.
        val urls = (1..3).joinToString(",") { "\"${System.getProperty("app.server")}/upload/x$it.jpg\"" }
        // Saved straight on the server with price 5 and push type 1, so the center lists it at
        // position 0.
        user.post("/api/v2/creative/template/save", "{\"name\":\"Autumn\",\"pushType\":1,\"price\":5,\"urls\":[$urls]}")
        val center = center()
        val list = center.findViewById<RecyclerView>(R.id.recycler)
        TestServer.await { list.findViewHolderForAdapterPosition(0) != null }
        // A long press on the template opens its handle sheet.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        var sheet: TemplateHandleDialog? = null
        TestServer.await {
            // Takes the latest sheet that is added and has a view, passing over sheets that were
            // dismissed or are not created yet.
            sheet = center.supportFragmentManager.fragments.filterIsInstance<TemplateHandleDialog>().lastOrNull { it.isAdded && it.view != null }
            sheet != null
        }
        sheet!!.requireView().findViewById<View>(R.id.tv_edit).performClick()
        val screen = Robolectric.buildActivity(CreativeEditActivity::class.java, shadowOf(center).nextStartedActivity)
            .setup().also { screens += it }.get()
        assertEquals("Autumn", screen.binding.etTemplateName.text.toString())
        // In edit mode the name is locked, the push type row is hidden and the submit button reads
        // as a change, so only the price can be edited.
        assertFalse(screen.binding.etTemplateName.isEnabled)
        assertEquals(View.GONE, screen.binding.llPushType.visibility)
        assertEquals(screen.getString(R.string.creative_edit_template_submit_change), screen.binding.tvTemplateSubmit.text.toString())
        assertEquals("5", screen.binding.etTemplatePayment.text.toString())
        screen.binding.etTemplatePayment.setText("9")
        screen.binding.tvTemplateSubmit.performClick()
        TestServer.await { screen.isFinishing }
        // Name and push type are unchanged and the price is now 9.
        assertTrue(templates().contains("\"name\":\"Autumn\",\"pushType\":1,\"price\":9"))
    }
}
