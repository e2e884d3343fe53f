package support

import app.sync.AccountRepository
import bean.TrainResultBean
import config.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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

    /** Trains an avatar to its end and keeps it as the app's default; returns its train task id. */
    fun finishedAvatar(): String {
        val avatar = startTraining()
        finishTraining(avatar)
        AppConfig.saveUser(TrainResultBean(trainTaskId = avatar))
        return avatar
    }

    companion object {
        /**
         * The device's membership for [days] from now (0: none), as a paid order sets it on the pay
         * stand-in; then what the pay session does at start: the VIP state is fetched and kept.
         */
        fun membership(days: Int) {
            (URL(System.getProperty("app.server") + "/_test/pay/vip?token=${app.pay.PayCore.getToken()}&days=$days")
                .openConnection() as HttpURLConnection).apply { requestMethod = "POST" }.inputStream.close()
            runBlocking { app.pay.PayCore.fetchUserInfo(); app.member.MemberHelper.refreshVipStatus() }
        }

        /** A phone number no account has yet. */
        fun newPhone(): String = "13" + (100_000_000 + System.nanoTime() % 899_999_999).toString().take(9)

        /** Logs [phone]'s account in (a new one at first) through the app's own AccountRepository; returns its user id. */
        fun logIn(phone: String = newPhone()): String = runBlocking {
            TestServer.server
            val repository = AccountRepository()
            repository.sendSmsCode(phone)
            val code = Regex("\"code\":\"(\\d+)\"").find(URL(System.getProperty("app.server") + "/_test/sms?phone=$phone").readText())!!.groupValues[1]
            repository.login(phone, code, "", "0").first().getOrThrow()!!.userId!!
        }
    }
}
