package com.valnonix.ai.camera.app

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.lifecycle.ProcessLifecycleOwner
import app.util.DebugFlags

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
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
    }

    /** Starts the device reporting SDK; runs only after the user agreed to the privacy terms. */
    fun initDeviceReporting() {
    }
}
