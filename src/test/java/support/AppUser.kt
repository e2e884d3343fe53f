package support

import java.net.HttpURLConnection
import java.net.URL

/** A user of the server stand-in, known by its token: calls made as that user (or as the test). */
class AppUser(val token: String = "t-" + System.nanoTime()) {

    /** POSTs [body] to [path] with this user's token; returns the reply text. */
    fun post(path: String, body: String = "{}"): String {
        TestServer.server
        val conn = URL(System.getProperty("app.server") + path).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("token", token)
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write(body.toByteArray()) }
        return conn.inputStream.bufferedReader().use { it.readText() }
    }

    /** Prepares a training and returns its id. */
    fun prepareTraining(): String = Regex("\"prepareTrainTaskId\":\"([^\"]+)\"")
        .find(post("/api/v2/avatar/train/prepare"))!!.groupValues[1]

    /** Prepares and submits a training; returns its (running) train task id. */
    fun startTraining(): String = Regex("\"trainTaskId\":\"([^\"]+)\"")
        .find(post("/api/v2/avatar/train/submit", "{\"prepareTrainTaskId\":\"${prepareTraining()}\"}"))!!.groupValues[1]

    /** Ends a training as the AI service would (a test control of the stand-in). */
    fun finishTraining(trainTaskId: String) {
        post("/_test/avatar/finish?token=$token&trainTaskId=$trainTaskId")
    }
}
