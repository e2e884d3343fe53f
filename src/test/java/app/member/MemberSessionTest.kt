package app.member

import app.pay.PayCore
import app.pay.PayPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.TestServer

/** The pay session the start path runs (Splash: MemberHelper.refreshVipStatus), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MemberSessionTest {

    // The stand-in at `app.server` (set by the build), shared by the tests.
    private val server = TestServer.server

    @Test
    fun newUserLogsInAndIsNotVip() = runBlocking {
        server.clearRequests()
        // A new install: not registered with the pay server yet.
        assertFalse(PayPreferences.authorization)

        assertFalse(MemberHelper.refreshVipStatus())

        // The first call logged the device in (RegisterInterceptor) and asked for the SKU config.
        assertTrue(PayPreferences.authorization)
        val requests = server.requests()
        assertTrue(requests.toString(), requests.lastIndexOf("POST /api/v1/user/login") in 0 until requests.lastIndexOf("GET /api/v1/sku/config"))
        assertFalse(PayPreferences.isVip)
        assertFalse(MemberHelper.configBean.isVip!!.invoke())

        // The user info call sees the same new, non-VIP user.
        val info = PayCore.fetchUserInfo()
        assertNotNull(info)
        assertFalse(info!!.isVip)
        assertEquals(info.userId, MemberHelper.fetchUserToken())
        assertFalse(MemberHelper.configBean.isVip!!.invoke())
    }
}
