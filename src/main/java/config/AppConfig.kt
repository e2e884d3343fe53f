package config

import android.content.Context
import android.content.SharedPreferences
import bean.TrainResultBean
import com.google.gson.Gson
import com.valnonix.ai.camera.app.App
import app.wallet.WalletInfo
import model.BalanceInfo
import model.InviteInfo

/** The app's global user and app state, kept in the app's preferences. */
object AppConfig {
    private val prefs: SharedPreferences
        get() = App.context.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /** Shown once per process: the guide's task tips. */
    @JvmField
    var SHOW_TASK_TIPS = true

    @JvmStatic
    fun getInstance(): AppConfig = this

    @get:JvmName("instance")
    val instance: AppConfig get() = this

    fun isPrivacyAgreed(): Boolean = prefs.getBoolean("privacy_agreed", false)

    fun setPrivacyAgreed(agreed: Boolean) = prefs.edit().putBoolean("privacy_agreed", agreed).apply()

    fun isAgreed(): Boolean = isPrivacyAgreed()

    fun setAgreed(agreed: Boolean) = setPrivacyAgreed(agreed)

    /** The server token of the logged-in user; empty when logged out. */
    fun token(): String = prefs.getString("token", "") ?: ""

    fun saveToken(token: String?) = prefs.edit().putString("token", token ?: "").apply()

    @get:JvmName("loggedIn")
    val isLoggedIn: Boolean get() = token().isNotEmpty()

    fun isLoggedIn(): Boolean = isLoggedIn

    /** The task id of the saved default training (saveUser); empty when none is saved. */
    fun taskId(): String = prefs.getString("task_id", "") ?: ""

    /** The user's default avatar training, saved by saveUser; null when none is saved. */
    val trainResult: TrainResultBean?
        get() = prefs.getString("train_result", null)?.let { Gson().fromJson(it, TrainResultBean::class.java) }

    /** Saves the user's default avatar training; its task becomes taskId(). */
    fun saveUser(result: TrainResultBean) = prefs.edit()
        .putString("train_result", Gson().toJson(result))
        .putString("task_id", result.trainTaskId ?: "")
        .apply()

    fun clearUser() = prefs.edit().remove("train_result").remove("task_id").apply()

    /** The invite info used when the server's cannot be had. */
    fun fallbackInfo(): InviteInfo = InviteInfo()

    /** The user's default avatar head image (home header, records tab); empty until one is set. */
    var avatarUrl: String
        get() = prefs.getString("avatar_url", "") ?: ""
        set(value) = prefs.edit().putString("avatar_url", value).apply()

    private var balance = BalanceInfo()

    /** The user's diamonds and download prices as last fetched (kept in memory). */
    @JvmStatic
    fun getBalanceInfo(): BalanceInfo = balance

    fun saveBalanceInfo(info: BalanceInfo) {
        balance = info
    }

    /** The logged-in user's info as last fetched (saveUserInfo); empty until then. */
    fun getUserInfo(): InviteInfo =
        prefs.getString("user_info", null)?.let { Gson().fromJson(it, InviteInfo::class.java) } ?: InviteInfo()

    fun saveUserInfo(info: InviteInfo) = prefs.edit().putString("user_info", Gson().toJson(info)).apply()

    /** The WeChat account bound for withdrawals (IncomeViewModel.bindWechatCode); empty until then. */
    var walletInfo: WalletInfo
        get() = prefs.getString("wallet_info", null)?.let { Gson().fromJson(it, WalletInfo::class.java) } ?: WalletInfo()
        set(value) = prefs.edit().putString("wallet_info", Gson().toJson(value)).apply()

    /** The user's number, as profiles know a user (bizId): the digits of the user id; -1 before a login. */
    val userId: Int get() = getUserInfo().id.filter { it.isDigit() }.toIntOrNull() ?: -1

    /** The user's invite code (from the user info). */
    val inviteCode: String get() = getUserInfo().inviteCode

    /** The channel that shares carry to the mini-program and the invite page: the user's invite code. */
    fun getChannelId(): String = inviteCode

    val totalDiamondAmount: Long get() = balance.diamond

    /** The member state of the pay module (MemberHelper's isVip hook). */
    fun isVip(): Boolean = runCatching { app.member.MemberHelper.configBean.isVip?.invoke() }.getOrNull() == true

    /**
     * Spending diamonds that the user has (unlock, save, HD download) is confirmed in a dialog
     * first: the callers ask it as isVip in one place and shouldConfirm in its twin.
     */
    fun shouldConfirm(): Boolean = isVip()

    /**
     * With too few diamonds, a user who holds some is asked before the diamond purchase opens; one
     * with none goes there at once (asked as canUseDiamonds in the twin callbacks).
     */
    fun isDiamondPayEnabled(): Boolean = balance.diamond > 0

    fun canUseDiamonds(): Boolean = isDiamondPayEnabled()
}
