package support

import android.os.Looper
import app.pay.PayCore
import org.robolectric.Shadows.shadowOf
import server.AppServer
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.time.Duration

/** The server stand-in at the address the build points the app at (`app.server`), started once. */
object TestServer {
    val server: AppServer by lazy { AppServer.start(URI(System.getProperty("app.server")).port) }

    /** Runs the main looper (and its delayed posts) until [done] holds, or fails after [seconds]. */
    fun await(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; server saw ${server.requests()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }
}

/** A call to the stand-in as this device's pay user. */
fun standIn(method: String, path: String, body: String? = null): String {
    val c = URL(System.getProperty("app.server") + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    c.setRequestProperty("token", PayCore.getToken())
    if (body != null) {
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    return c.inputStream.bufferedReader().use { it.readText() }
}
