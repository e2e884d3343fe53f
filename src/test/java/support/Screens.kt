package support

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.net.HttpURLConnection
import java.net.URI

/** Small helpers for the screen tests: the server stand-in's test switches and view lookups. */
object Screens {
    /** Switches the template feed of the stand-in: a server error, no templates, or normal. */
    fun templateMode(failing: Boolean = false, empty: Boolean = false) {
        TestServer.server
        val url = URI(System.getProperty("app.server") + "/_test/templates/mode").toURL()
        val c = url.openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("""{"failing":$failing,"empty":$empty}""".toByteArray()) }
        check(c.responseCode == 200)
        c.disconnect()
    }

    /** The shown view with this id under root, or null. */
    fun shown(root: View, id: Int): View? {
        if (root.id == id && root.isShown) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) shown(root.getChildAt(i), id)?.let { return it }
        return null
    }

    fun itemCount(list: RecyclerView) = list.adapter?.itemCount ?: 0

    /** Requests the stand-in saw for this path, e.g. "GET /api/v2/template/page". */
    fun requests(prefix: String) = TestServer.server.requests().filter { it.startsWith(prefix) }
}
