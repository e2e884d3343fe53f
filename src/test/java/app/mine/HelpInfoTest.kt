/*
 * Taps each help entry of the mine tab and inspects the Intent it started. Target screens are
 * built only when the test has to tap inside them. mineTab logs in a non-member and keeps
 * MainActivity in main, and tap reads started intents from main by default. About and Contact are
 * built from their intents and passed as the host for taps made inside them. The share-log test
 * switches DebugFlags.debug on, and releaseBuild turns it back to null after every test.
 */
package app.mine

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.util.DebugFlags
import com.bumptech.glide.Glide
import com.dravitro.common.base.WebViewActivity
import com.valnonix.ai.camera.app.App
import com.valnonix.ai.camera.ui.contact.ContactCenterActivity
import com.valnonix.ai.camera.ui.home.MainActivity
import com.valnonix.ai.camera.ui.mine.activity.AboutUsActivity
import com.xmhl.photoart.baibian.R
import logs.LogFiles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.AppUser
import support.Screens
import support.TestServer
import java.io.File

/** Help and info from the mine tab: feedback, contact, about (with the agreements), share log. */
@RunWith(RobolectricTestRunner::class)
class HelpInfoTest {

    @Before
    fun freshImageLoading() = Glide.tearDown()

    @After
    fun releaseBuild() {
        // DebugFlags is shared state, so the override is cleared even when a test fails.
        DebugFlags.debug = null
    }

    /**
     * Set by mineTab; tap's default host reads it, so mineTab must run first.
     */
    private lateinit var main: MainActivity

    /** The non-member mine tab of a logged-in user. */
    private fun mineTab(): View {
        AppUser.logIn()
        // days=0 makes the mine tab show MineNoVipFragment, the fragment the wait below expects.
        AppUser.membership(days = 0)
        main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("param:switch_tab_index", 3)).setup().get()
        val wrapper = main.mFragmentList[3] as MineWrapperFragment
        TestServer.await { (wrapper.childFragmentManager.fragments.singleOrNull() as? MineNoVipFragment)?.view != null }
        return wrapper.requireView()
    }

    /** Taps [id] under [root] and returns the screen that [host] started. */
    private fun tap(root: View, id: Int, host: android.app.Activity = main): Intent {
        Screens.shown(root, id)!!.performClick()
        // nextStartedActivity removes the intent it returns, so each tap reads only the screen it
        // started itself.
        return shadowOf(host).nextStartedActivity
    }

    private fun assertWebPage(url: String, intent: Intent) {
        // Both the target screen and the page address in EXTRA_URL have to match.
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals(url, intent.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    @Test
    fun feedbackAndTheAgreementsOpenInTheWebPageScreen() {
        val root = mineTab()
        assertWebPage("https://forms.example/share/base/form/user-feedback", tap(root, R.id.feedback))

        // About is built so its own items can be tapped, with about as their host.
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, tap(root, R.id.about_us)).setup().get()
        val aboutRoot = about.window.decorView
        assertEquals("Version 2.1.0.6", (Screens.shown(aboutRoot, R.id.version_text) as TextView).text.toString())
        assertWebPage("https://static.app.example/docs/privacy.html", tap(aboutRoot, R.id.privacy_item, about))
        assertWebPage("https://static.app.example/docs/useragreement.html", tap(aboutRoot, R.id.user_agreement_item, about))
        assertWebPage("https://beian.miit.gov.cn/", tap(aboutRoot, R.id.case_number_text, about))
    }

    @Test
    fun contactCallsCustomerServiceOrOpensTheFeedbackForm() {
        val root = mineTab()
        val contact = Robolectric.buildActivity(ContactCenterActivity::class.java, tap(root, R.id.contact_server)).setup().get()
        val contactRoot = contact.window.decorView
        // ACTION_DIAL only opens the dialer with the number filled in; the app places no call.
        val dial = tap(contactRoot, R.id.first_func_item, contact)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:" + contact.getString(R.string.contact_service_phone)), dial.data)
        assertWebPage("https://forms.example/share/base/form/feedback", tap(contactRoot, R.id.second_func_item, contact))
    }

    @Test
    fun shareLogHandsTheLogFileToAShareIntentOnlyInADebugBuild() {
        // Without the debug flag, the share-log entry is hidden.
        assertEquals(View.GONE, mineTab().findViewById<View>(R.id.share_log).visibility)

        // The flag is set before a second main screen is built, and that screen then shows the
        // entry.
        DebugFlags.debug = true
        // The log file goes into the app's external files folder; its content is read back at the
        // end.
        File(App.instance.getExternalFilesDir(null), LogFiles.FILE_NAME).writeText("a log line")
        val root = mineTab()
        val chooser = tap(root, R.id.share_log)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The app's FileProvider hands the log file out under a content address.
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // Reading through the content resolver proves the uri resolves to the file written above.
        assertEquals("a log line", App.instance.contentResolver.openInputStream(uri)!!.bufferedReader().readText())
    }
}
