package com.valnonix.ai.camera.ui.profile

import android.content.Intent
import android.widget.TextView
import app.history.MineFragment
import app.profile.ModifyUserInfoFragment
import com.bumptech.glide.Glide
import com.valnonix.ai.camera.ui.home.MainActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.AppUser
import support.TestServer
import java.io.File
import java.net.URL

/** Edit my nickname and avatar from my own profile; the records tab's header shows them. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    // Glide keeps the first test's application; each test's screens load images in their own.
    @Before
    fun freshImageLoading() = Glide.tearDown()

    /** The main screen as it starts on the mine tab (which fetches my info), switched to the records tab. */
    private fun recordsTab(): MineFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("param:switch_tab_index", 3)).setup().get()
        TestServer.await { AppConfig.userId > 0 && AppConfig.getUserInfo().name == AppConfig.getUserInfo().nickname }
        main.mBinding.tabLayout.getTabAt(1)!!.select()
        val mine = main.mFragmentList[1] as MineFragment
        TestServer.await { mine.view != null }
        return mine
    }

    private fun profileOnServer() = URL(System.getProperty("app.server") + "/api/v2/user/profile").openConnection()
        .apply { setRequestProperty("token", AppConfig.token()) }.getInputStream().bufferedReader().readText()

    @Test
    fun myNicknameAndAvatarAreChanged() {
        TestServer.server
        AppConfig.setPrivacyAgreed(true)
        AppUser.logIn()
        // My profile, from the records tab's header.
        val records = recordsTab()
        records.requireView().findViewById<android.view.View>(R.id.tv_profile_action).performClick()
        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(records.requireActivity()).nextStartedActivity).setup().get()
        TestServer.await { profile.binding.tvNickname.text.startsWith("User") }
        profile.binding.tvEdit.performClick()
        TestServer.await { profile.supportFragmentManager.fragments.any { it is ModifyUserInfoFragment && it.view != null } }
        val edit = profile.supportFragmentManager.fragments.filterIsInstance<ModifyUserInfoFragment>().single()
        // The dialog starts from my current nickname.
        TestServer.await { edit.binding.etInputNickName.text.startsWith("User") }

        // Empty is refused as the code checks, before any server call.
        edit.binding.etInputNickName.setText("")
        edit.binding.tvSave.performClick()
        TestServer.await { ShadowToast.getTextOfLatestToast() == "The nickname cannot be empty" }
        assertTrue(edit.isAdded)

        Thread.sleep(350) // past the save button's 300 ms click gate
        edit.binding.etInputNickName.setText("Newname")
        edit.binding.tvSave.performClick()
        TestServer.await { !edit.isAdded }
        TestServer.await { profile.binding.tvNickname.text.toString() == "Newname" }
        assertTrue(profileOnServer().contains("\"nickname\":\"Newname\""))

        // The picked picture is reviewed, uploaded and kept as the avatar.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.png")
        picture.outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        Thread.sleep(350)
        profile.binding.tvEdit.performClick()
        TestServer.await { profile.supportFragmentManager.fragments.any { it is ModifyUserInfoFragment && it.isAdded && it.view != null } }
        val again = profile.supportFragmentManager.fragments.filterIsInstance<ModifyUserInfoFragment>().last()
        again.onImagePicked(listOf(picture.path))
        TestServer.await { Regex("\"avatar\":\"(http[^\"]+)\"").find(profileOnServer()) != null }
        val url = Regex("\"avatar\":\"(http[^\"]+)\"").find(profileOnServer())!!.groupValues[1]
        assertTrue(URL(url).readBytes().contentEquals(picture.readBytes()))

        // Not a picture: refused by the review.
        val notAPicture = File(RuntimeEnvironment.getApplication().cacheDir, "notes.png").apply { writeText("not an image") }
        again.onImagePicked(listOf(notAPicture.path))
        TestServer.await { ShadowToast.getTextOfLatestToast() == "This picture cannot be used as an avatar" }
        assertEquals(url, Regex("\"avatar\":\"(http[^\"]+)\"").find(profileOnServer())!!.groupValues[1])

        // The records tab's header shows the new name.
        val name = recordsTab().requireView().findViewById<TextView>(R.id.tv_name)
        TestServer.await { name.text.toString() == "Newname" }
    }
}
