/*
 * Tests the head select screen reached from the records tab's avatar: paging through a training's
 * heads, showing one full screen, sharing, saving one to the gallery and making another head the
 * default. Setup logs in, finishes a training on the server, marks its first head as the default
 * and stores that training through AppConfig. As a result the screen opens with four heads, and
 * the first one is already the default. training() reads the same training back through
 * AvatarRepository, so a test can check the server's new default after the screen finishes.
 */
package com.valnonix.ai.camera.ui.calmevex

import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.history.MineFragment
import app.share.ShareFragment
import app.sync.AvatarRepository
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.PhotoActivity
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.AppUser
import support.TestServer
import java.io.File

/** The records tab's avatar opens the head select: view the heads, save one, set the default. */
@RunWith(RobolectricTestRunner::class)
class HeadSelectTest {
    /**
     * Client for the logged-in token, used to run and delete the training directly on the server.
     */
    private lateinit var user: AppUser
    /**
     * Id of the finished training; head ids are built from it, for example "$avatar-h2".
     */
    private lateinit var avatar: String

    /** A finished training whose first head is the default, kept as the start keeps it (UserLoadCoroutine). */
    @Before
    fun logInWithADefaultAvatar() {
        Glide.tearDown()
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
        // Built from the token that the login stored, so direct server calls act as the same user
        // that the app shows.
        user = AppUser(AppConfig.token())
        avatar = user.startTraining()
        user.finishTraining(avatar)
        // Head 1 is the default before the screen opens, which is why set default starts out
        // disabled.
        user.post("/api/v2/avatar/head/default", "{\"trainTaskId\":\"$avatar\",\"headPortraitId\":\"$avatar-h1\"}")
        // Stored locally so that the records tab's avatar and the head screen both see this
        // training.
        AppConfig.saveUser(training())
    }

    /**
     * Blocks on the first emission of the train results and keeps the entry with this id; single()
     * fails if it is missing or appears twice.
     */
    private fun training() = runBlocking { AvatarRepository().trainResults().first() }.single { it.trainTaskId == avatar }

    /** The records tab of the main screen; its avatar tap's intent. */
    private fun headSelectIntent(): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tab 1 is the records tab, whose fragment is the MineFragment used below.
        main.mBinding.tabLayout.getTabAt(1)!!.select()
        val mine = main.mFragmentList[1] as MineFragment
        TestServer.await { mine.view != null }
        mine.requireView().findViewById<View>(R.id.iv_avatar).performClick()
        // Robolectric records the intent from the avatar tap instead of launching it, and the
        // tests build the head screen from that intent.
        return shadowOf(main).nextStartedActivity
    }

    /**
     * Defaults to the intent from a real avatar tap, so each test opens the screen with the extras
     * that the app passes.
     */
    private fun open(intent: Intent = headSelectIntent()) = Robolectric.buildActivity(FenroDorHeadSelectActivity::class.java, intent).setup()

    @Test
    fun theAvatarOpensTheHeadsAndAnotherHeadBecomesTheDefault() {
        val intent = headSelectIntent()
        assertEquals(FenroDorHeadSelectActivity::class.java.name, intent.component!!.className)
        val page = open(intent).get()
        val binding = page.getBinding()
        // The indicator starts at 1 and the size label shows the head count, four here.
        assertEquals("1", binding.indicatorText.text.toString())
        assertEquals("/4", binding.sizeText.text.toString())
        // The first head is the default already.
        assertFalse(binding.setDefaultHeadText.isEnabled)

        // Moving to item 2 selects head h2, which is not the default, so set default is enabled.
        binding.banner.setCurrentItem(2, false)
        TestServer.await { binding.indicatorText.text.toString() == "2" }
        assertEquals("$avatar-h2", page.selectedHead!!.id)
        assertTrue(binding.setDefaultHeadText.isEnabled)

        // A tap on the head shows it full screen; share opens the share sheet with it.
        val pages = binding.banner.viewPager2.getChildAt(0) as RecyclerView
        TestServer.await { pages.findViewHolderForAdapterPosition(binding.banner.viewPager2.currentItem) != null }
        pages.findViewHolderForAdapterPosition(binding.banner.viewPager2.currentItem)!!.itemView.performClick()
        val photo = shadowOf(page).nextStartedActivity
        assertEquals(PhotoActivity::class.java.name, photo.component!!.className)
        assertEquals(page.selectedHead!!.url, photo.getStringExtra(PhotoActivity.EXTRA_URL))
        binding.shareLayout.performClick()
        TestServer.await { page.supportFragmentManager.fragments.any { it is ShareFragment } }

        // A successful set default finishes the screen with a success toast, and reading the
        // training back shows h2 typed USER_DEFAULT.
        binding.setDefaultHeadText.performClick()
        TestServer.await { page.isFinishing }
        assertEquals(page.getString(R.string.set_default_head_success), ShadowToast.getTextOfLatestToast())
        assertEquals("USER_DEFAULT", training().heads!!.single { it.id == "$avatar-h2" }.type)
    }

    @Test
    fun downloadSavesTheShownHeadToTheGallery() {
        val page = open().get()
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AIPhoto")
        // Counted before the download, so the assertion needs exactly one new file however many
        // files earlier tests saved.
        val before = dir.list()?.size ?: 0
        page.getBinding().downloadLayout.performClick()
        TestServer.await { ShadowToast.getTextOfLatestToast() == page.getString(R.string.paint_detail_download_success) }
        assertEquals(before + 1, dir.list()!!.size)
    }

    @Test
    fun aRefusedSetDefaultKeepsTheScreenAndNoTrainingDoesNothing() {
        val page = open().get()
        // Item 3 is not the default head, so set default turns on once the page settles.
        page.getBinding().banner.setCurrentItem(3, false)
        TestServer.await { page.getBinding().setDefaultHeadText.isEnabled }
        // The training is gone on the server: it refuses, the screen stays for another try.
        user.post("/api/v2/avatar/train/delete?trainTaskId=$avatar")
        // The training was deleted on the server just before this tap, so the request fails: an
        // error toast appears and the screen stays open.
        page.getBinding().setDefaultHeadText.performClick()
        TestServer.await { ShadowToast.getTextOfLatestToast() == page.getString(R.string.set_default_head_error) }
        assertFalse(page.isFinishing)

        // Without a training the page shows no heads, and set default asks nothing.
        val empty = Robolectric.buildActivity(FenroDorHeadSelectActivity::class.java).setup().get()
        // Built without an intent: with no training there are no heads, and the size label is
        // hidden.
        assertEquals(View.GONE, empty.getBinding().sizeText.visibility)
        empty.getBinding().setDefaultHeadText.performClick()
        // No loading dialog exists after the tap, which shows that set default started no request.
        assertEquals(null, empty.loadingDialog)
    }
}
