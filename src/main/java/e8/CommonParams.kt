package e8

import android.os.Build
import com.valnonix.ai.camera.app.App

/** The parameters every task request carries: the platform, the app's package and version. */
object CommonParams {
    fun getParams(): Map<String, Any?> {
        val context = App.context
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return mapOf(
            "platform" to "android",
            "osVersion" to Build.VERSION.SDK_INT,
            "packageName" to context.packageName,
            "versionName" to info.versionName,
        )
    }
}
