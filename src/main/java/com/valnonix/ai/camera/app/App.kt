package com.valnonix.ai.camera.app

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.lifecycle.ProcessLifecycleOwner
import app.common.AppContextHolder
import app.report.ConfigPrefs
import app.report.IbuConfigLoader
import app.report.InitConfigLoader
import app.util.DebugFlags
import config.AppConfig

/** The application: sets up what the screens expect at process start. */
class App : Application() {

    companion object {
        lateinit var instance: App

        val context: Context get() = instance.applicationContext
    }

    object InstanceHolder {
        @JvmStatic
        fun getInstance(): App = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        DebugFlags.debug = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        AppContextHolder.commonContext = this
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
    }

    /** Starts the device reporting SDK; runs only after the user agreed to the privacy terms. */
    fun initDeviceReporting() {
        ConfigPrefs.config.context = this
        ConfigPrefs.config.debug = DebugFlags.isDebug()
        ConfigPrefs.config.token = AppConfig.token()
        ConfigPrefs.flushEnabled = true
        ConfigPrefs.config.callback = object : ConfigPrefs.Callback {
            // The ibu check asks about a device the init call has registered.
            override fun onInitConfigLoaded() = IbuConfigLoader.instance.scheduleRetry(false)

            override fun onIbuConfigLoaded() {}
        }
        InitConfigLoader.instance.scheduleRetry(false)
        AppContextHolder.reportHeartbeat()
    }
}
