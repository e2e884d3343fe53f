/*
 * Sends a request's JSON body as an HTTP POST on whatever thread runs it, then hands the outcome
 * back through the request's mainHandler. A 200 status parses the response as a JSONObject and
 * posts a ResponseDispatchTask with it. Any other status posts a DispatchTask carrying the code.
 * An IOException or JSONException posts a ResultRunnable of kind 1 carrying the exception, and
 * only kind 1 does anything.
 */
package app.tasks

import android.util.Log
import app.report.DispatchTask
import app.report.HttpRequest
import app.report.ConfigPrefs as ReportConfig
import app.report.ResponseDispatchTask
import d0.StreamUtils
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

/**
 * Runnable whose [kind] selects the task:
 *   - kind=1 : sends a JSON POST request and posts the outcome to the request's handler
 */
class DispatchRunnable(
    private val kind: Int,
    private val payload: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            // Sends the request body as JSON, then posts either the parsed
            // response or the response code back through the request's handler.
            1 -> {
                // The cast throws ClassCastException for a payload that is not an HttpRequest, and
                // the catch below rethrows it rather than reporting it.
                val r = payload as HttpRequest
                try {
                    val conn = URL(r.url).openConnection() as HttpURLConnection
                    conn.doOutput = true
                    conn.doInput = true
                    conn.useCaches = false
                    conn.instanceFollowRedirects = true
                    conn.requestMethod = "POST"
                    // Both timeouts are in milliseconds, so connecting and reading each give up
                    // after ten seconds with an IOException.
                    conn.connectTimeout = 10_000
                    conn.readTimeout = 10_000
                    conn.setRequestProperty("connection", "keep-alive")
                    conn.setRequestProperty("Content-Encoding", "identity")
                    conn.setRequestProperty("Accept-Encoding", "identity")
                    conn.setRequestProperty("Charset", "UTF-8")
                    conn.setRequestProperty("Accept", "application/json")
                    conn.setRequestProperty("Content-Type", "application/json")

                    val headers = HashMap<String, String>()
                    for ((k, v) in headers) {
                        conn.setRequestProperty(k, v)
                    }

                    conn.connect()

                    // Body — jsonArrayParams wins, else jsonObjectParams
                    var payloadBody: Any? = null
                    // When both arrayBody and body are set, only arrayBody is sent; when neither
                    // is set, nothing is written and the POST goes out with no body.
                    if (r.arrayBody != null) {
                        payloadBody = r.arrayBody
                    } else if (r.body != null) {
                        payloadBody = r.body
                    }
                    if (payloadBody != null) {
                        val out: OutputStream = conn.outputStream
                        val writer = OutputStreamWriter(out, StandardCharsets.UTF_8)
                        writer.write(payloadBody.toString())
                        writer.flush()
                        writer.close()
                        out.close()
                    }
                    if (ReportConfig.config.debug) {
                        Log.e("FunReportSdk", "=========JsonObjectRequest POST requestUrl = ${r.url}, jsonArrayParams = ${r.arrayBody}")
                        Log.e("FunReportSdk", "=========JsonObjectRequest POST requestUrl = ${r.url}, jsonObjectParams = ${r.body}")
                    }
                    // Reading responseCode waits for the status line, and only exactly 200 counts
                    // as success, so a 201 or 204 takes the DispatchTask path.
                    val code = conn.responseCode
                    if (code == 200) {
                        val input = conn.inputStream
                        val result = StreamUtils.readAll(input)
                        if (ReportConfig.config.debug) {
                            Log.e("FunReportSdk", "=========JsonObjectRequest POST requestUrl = ${r.url}, response = $result")
                        }
                        // A response that is not a JSON object throws JSONException here and is
                        // reported through the catch instead.
                        val parse = JSONObject(result)
                        r.mainHandler.post(ResponseDispatchTask(r, parse))
                    } else {
                        r.mainHandler.post(DispatchTask(code, 0, r))
                    }
                } catch (e: Exception) {
                    // Only I/O and JSON failures are reported; any other exception propagates out
                    // of run.
                    if (e !is IOException && e !is JSONException) throw e
                    e.printStackTrace()
                    if (ReportConfig.config.debug) {
                        Log.e("FunReportSdk","=========JsonObjectRequest POST  requestUrl = ${r.url}, error = ${e.message}")
                    }
                    // Posting keeps the listener's onError call on the handler's thread rather
                    // than this worker thread.
                    r.mainHandler.post(ResultRunnable(1, r, e))
                }
            }
        }
    }
}
