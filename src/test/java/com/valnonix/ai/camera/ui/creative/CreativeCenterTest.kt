/*
 * Drives the creator center through Robolectric against the test server. Each test first creates
 * templates for the logged-in user over plain HTTP, then opens the center from MainActivity's
 * records tab and checks its counts, its list and the long-press sheet. Every helper reads the
 * user set in logIn, so the @Before methods must have run first. Template state is read back from
 * the server by matching JSON text with regexes, so the test checks the server separately from
 * what the screen shows.
 */
package com.valnonix.ai.camera.ui.creative

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.TemplateHandleDialog
import app.history.MineFragment
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.home.MainActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.AppUser
import support.Screens
import support.TestServer
import java.net.HttpURLConnection
import java.net.URL

/** The creator center from the records tab: figures and templates, shelve / unshelve / delete (create and edit: CreativeEditTest). */
@RunWith(RobolectricTestRunner::class)
class CreativeCenterTest {

    /**
     * Resets Glide's singleton so image loading in each test starts without state from an earlier
     * test.
     */
    @Before
    fun freshImageLoading() = Glide.tearDown()

    /**
     * Built from the token AppConfig holds after AppUser.logIn, so it is valid only once logIn has
     * run; get, template and the shelf post all send it.
     */
    private lateinit var user: AppUser

    @Before
    fun logIn() {
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
        // AppConfig.token() is read only after AppUser.logIn has stored it; reversing these lines
        // would give the user a stale or absent token.
        user = AppUser(AppConfig.token())
    }

    /**
     * Sends a GET to the address in the app.server system property with the user's token header
     * and returns the whole body; a non-success status makes getInputStream throw, which fails the
     * test.
     */
    private fun get(path: String): String = URL(System.getProperty("app.server") + path).openConnection()
        .apply { setRequestProperty("token", user.token) }.getInputStream().bufferedReader().readText()

    /** Uploads an image as the app does (upload target, then PUT to its address); returns the file's address. */
    private fun upload(name: String): String {
        val target = get("/api/v2/upload/target?contentType=image/*&name=$name")
        // Takes the string value of a key from the target JSON; a missing key fails through !!,
        // and a value holding a quote cannot match.
        fun field(key: String) = Regex("\"$key\":\"([^\"]+)\"").find(target)!!.groupValues[1]
        val put = URL(field("uploadUrl")).openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        // Three bytes are enough as the body, since only the 200 status is checked.
        put.outputStream.use { it.write(byteArrayOf(1, 2, 3)) }
        // check throws IllegalStateException on any other status, so no file address is returned
        // for a failed PUT.
        check(put.responseCode == 200)
        return field("fileUrl")
    }

    /** A template of this user made through the stand-in; returns its id. */
    private fun template(name: String): Long {
        // Uploads three images and joins their quoted addresses with commas for a JSON array; for
        // "Autumn" the names are Autumn1.jpg, Autumn2.jpg and Autumn3.jpg.
        val urls = (1..3).joinToString(",") { "\"${upload("$name$it.jpg")}\"" }
        return Regex("\"templateId\":(\\d+)").find(user.post("/api/v2/creative/template/save",
            "{\"name\":\"$name\",\"pushType\":1,\"price\":5,\"urls\":[$urls]}"))!!.groupValues[1].toLong()
    }

    /**
     * Matches the id followed directly by templateType and a single digit, so the two keys must be
     * adjacent and in that order; returns null once the server no longer lists the template, which
     * the delete check relies on.
     */
    private fun templateType(id: Long): Int? = Regex("\"templateId\":$id,\"templateType\":(\\d)")
        .find(get("/api/v2/creative/templates"))?.groupValues?.get(1)?.toInt()

    /** The records tab's creator center icon opens the center; waits until it lists [count] templates. */
    private fun center(count: Int): CreativeCenterActivity {
        // Tab 1 holds MineFragment; its view has to exist before the icon can be found and
        // clicked.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mBinding.tabLayout.getTabAt(1)!!.select()
        val mine = main.mFragmentList[1] as MineFragment
        TestServer.await { mine.view != null }
        mine.requireView().findViewById<android.view.View>(R.id.iv_creative_center).performClick()
        // Robolectric only records startActivity, so the center is built from the intent
        // MainActivity queued.
        val center = Robolectric.buildActivity(CreativeCenterActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // When count is above zero, waits until position 0 is also laid out, because callers tap
        // findViewHolderForAdapterPosition(0) at once.
        TestServer.await { Screens.itemCount(list(center)) == count && (count == 0 || list(center).findViewHolderForAdapterPosition(0) != null) }
        return center
    }

    private fun list(center: CreativeCenterActivity) = center.findViewById<RecyclerView>(R.id.recycler)

    private fun text(center: CreativeCenterActivity, id: Int) = center.findViewById<TextView>(id).text.toString()

    /** Long-presses the first template and taps [action] in the sheet that opens. */
    private fun handle(center: CreativeCenterActivity, action: Int) {
        list(center).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        var sheet: TemplateHandleDialog? = null
        TestServer.await {
            // Requiring isAdded and a view, and taking the last match, picks the sheet just opened
            // over any that earlier calls in the same test left behind.
            sheet = center.supportFragmentManager.fragments.filterIsInstance<TemplateHandleDialog>().lastOrNull { it.isAdded && it.view != null }
            sheet != null
        }
        sheet!!.requireView().findViewById<TextView>(action).performClick()
    }

    @Test
    fun theCenterShowsTheFiguresAndTheTemplatesOfTheCreator() {
        template("Autumn")
        template("Winter")
        val center = center(2)
        TestServer.await { text(center, R.id.tv_template_count) == "2" }
        assertEquals("0", text(center, R.id.tv_use_count))
        // Winter was saved after Autumn yet sits at position 0, so the list shows the newest
        // template first.
        assertEquals("Winter", list(center).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun theSheetTakesATemplateOffTheShelfPutsItBackAndDeletesIt() {
        val id = template("Autumn")
        val center = center(1)
        handle(center, R.id.tv_remove_shelf)
        // The server reports type 2 once the template is off the shelf and type 1 once it is back
        // on.
        TestServer.await { templateType(id) == 2 }
        handle(center, R.id.tv_on_shelf)
        TestServer.await { templateType(id) == 1 }
        handle(center, R.id.tv_delete)
        TestServer.await { Screens.itemCount(list(center)) == 0 }
        assertNull(templateType(id))
    }

    @Test
    fun aTapOpensTheTemplateInThePreviewWhichMakesNothingOffTheShelf() {
        val id = template("Autumn")
        // The template is taken off the shelf on the server before the center opens, so the screen
        // loads it already off.
        user.post("/api/v2/creative/template/shelf", "{\"templateId\":$id,\"onShelf\":false}")
        val center = center(1)
        list(center).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(center).nextStartedActivity
        assertEquals(MakePreviewActivity::class.java.name, intent.component!!.className)
        val preview = Robolectric.buildActivity(MakePreviewActivity::class.java, intent).setup().get()
        TestServer.await { preview.binding.headBar.binding.tvTitle.text.toString() == "Autumn" }
        preview.binding.tvMake.performClick()
        assertEquals(preview.getString(R.string.template_not_no_shelf_tip), ShadowToast.getTextOfLatestToast())
        // Make on an off-shelf template shows the tip toast and starts no activity.
        assertNull(shadowOf(preview).nextStartedActivity)
    }
}
