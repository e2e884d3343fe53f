/*
 * Runs a confirmed log-off on the view model's scope with the IO dispatcher. It calls the server
 * log-off and then the local image cleaner. Only if both succeed does it wipe the key-value store
 * (the agreement flag is kept), every database table and the cache. It then restarts the app at
 * the guide screen in a new, cleared task. A false result or any exception shows the log-off
 * failure toast.
 */
package login

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.guide.GuideActivity
import com.valnonix.ai.camera.ui.login.LoginOffActivity
import com.xmhl.photoart.baibian.R
import app.data.DatabaseHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import prefs.BooleanPreference
import prefs.clearAll
import config.AppConfig
import cache.CacheCleaner
import util.DebugFlags
import util.ToastUtils

class LogoffInvoker(private val activity: LoginOffActivity) : () -> Unit {

    override fun invoke() {
        val viewModel = activity.viewModel
        val scope = viewModel.viewModelScope
        val dispatcher = Dispatchers.IO
        val block: suspend CoroutineScope.() -> Unit = block@{
            try {
                val loggedOff = viewModel.logoffApi.logoff()
                // If logoff() returns false, && short-circuits, so clear() is never called.
                val cleaned = loggedOff && viewModel.localCleaner.clear()
                // Wiping happens only when both logoff() and clear() return true; otherwise
                // the failure toast shows.
                if (cleaned && loggedOff) {
                    // The flag survives wiping the local key-value store
                    val flag = AppConfig.isAgreed()
                    BooleanPreference.mmkv.clearAll()
                    AppConfig.setAgreed(flag)
                    DatabaseHolder.appDatabase.clearAllTables()
                    CacheCleaner.clear()
                    // With no application context the data is already wiped, but no screen opens:
                    // the block logs when debug flags are on and returns.
                    val context = AppContextHolder.getAppContext() ?: run {
                        if (DebugFlags.isEnabled()) {
                            val msg = "[" + Thread.currentThread().name + "] " + "start activity failed, context is null"
                            val logger = Logger.INSTANCE
                            logger.tag("REFACE_TAG")
                            logger.log(msg)
                        }
                        return@block
                    }
                    val intent = Intent(context, GuideActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK drops the existing back stack, so Back
                    // cannot reach the logged-out screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.apply {
                        startActivity(intent)
                    }
                } else {
                    ToastUtils.show(ToastUtils.getString(R.string.logoff_fail))
                }
            } catch (e: Exception) {
                ToastUtils.show(ToastUtils.getString(R.string.logoff_fail))
            }
        }
        // viewModelScope cancels this work if the view model is cleared before it finishes.
        scope.launch(dispatcher, block = block)
    }
}
