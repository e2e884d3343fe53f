package app.report

import android.provider.Settings
import com.valnonix.ai.camera.app.App
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.TestServer

@RunWith(RobolectricTestRunner::class)
class DeviceReportingTest {

    @Test
    fun deviceReportingRegistersTheDeviceThenChecksIbuAndUploadsItsEvent() {
        val server = TestServer.server
        server.clearRequests()
        Settings.Secure.putString(App.instance.contentResolver, Settings.Secure.ANDROID_ID, "5a1d3e9c07b2f411")
        App.instance.initDeviceReporting()
        // /einit registers the device, its callback starts the ibu check, whose success queues the
        // xh_is_ibu event, which the report thread then uploads.
        TestServer.await {
            val log = server.requests()
            val ibu = log.indexOfFirst { it.startsWith("POST /ibu?retryCount=0") }
            ibu >= 0 && log.drop(ibu).any { it.startsWith("POST /report") }
        }
        // The first report SDK request (a request left over from an earlier test may come before it).
        val first = server.requests().first { it.startsWith("POST /einit") || it.startsWith("POST /ibu") }
        assertTrue(first.startsWith("POST /einit?retryCount=0"))
        assertTrue(first.contains("anid=5a1d3e9c07b2f411"))
        assertTrue(ReportPrefs.prefs.getString("key_init_config", null) != null)
    }
}
