/*
 * Resets the app once the remote check passes: preferences, database tables and caches are wiped,
 * status becomes 300002, and the guide screen starts as a fresh task. A failed check or an
 * exception at any step sets status 300004.
 */
package app.reset

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.valnonix.ai.camera.ui.guide.GuideActivity
import prefs.BooleanPreference
import prefs.clearAll
import app.config.AppConfig
import app.config.CacheCleaner
import app.data.DatabaseHolder
import app.debug.DebugFlags
import app.log.Logger

class ResetAppTask(
    private val viewModel: ResetViewModel,
    private val context: Context?
) {
    suspend fun run() {
        try {
            val initialized = viewModel.authService.checkRemoteStatus()
            if (!initialized) {
                viewModel.setStatus(300004)
                return
            }
            // The agreement flag is read before the preferences are wiped and written back
            // afterwards, so it survives the reset.
            val isAgreed = AppConfig.isAgreed()
            BooleanPreference.mmkv.clearAll()
            AppConfig.setAgreed(isAgreed)
            DatabaseHolder.appDatabase.clearAllTables()
            CacheCleaner.clear()
            do {
                val s1 = viewModel.resetState.value
                val e1 = s1.copy(status = 300002)
            } while (!viewModel.resetState.compareAndSet(s1, e1))

            // With no context the status stays 300002 but no screen opens.
            val ctx = context
            if (ctx == null) {
                if (DebugFlags.isDebug()) {
                    Logger.tree.tag("REFACE_TAG")
                    Logger.tree.log("[${Thread.currentThread().name}] start activity failed, context is null")
                }
                return
            }
            val intent = Intent(ctx, GuideActivity::class.java).apply {
                // CLEAR_TASK with NEW_TASK drops the existing back stack so the guide becomes the
                // only activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                if (ctx !is Activity) {
                    flags = flags or Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            ctx.startActivity(intent)
        } catch (_: Exception) {
            viewModel.setStatus(300004)
        }
    }
}
