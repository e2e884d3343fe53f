package support

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.AppServer
import java.net.URI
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
