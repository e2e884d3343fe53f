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
import app.device.DeviceInfo
import app.member.MemberConfigBean
import app.member.MemberHelper
import app.pay.InitSessionLambda
import app.pay.PayConfig
import app.pay.PayCore
import app.pay.PayHelper
import app.pay.PayPreferences
import app.repository.MemberRepository
import config.AppConfig
import kotlinx.coroutines.launch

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
        registerActivityLifecycleCallbacks(common.ActivityStackManager)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
        setUpMemberModule()
    }

    /**
     * Member/pay module: its context, the member config (VIP state only from the pay server) and
     * the pay SDK; the pay session (first-open logout, user info) starts once privacy is agreed.
     */
    private fun setUpMemberModule() {
        MemberHelper.appContext = this
        MemberHelper.configBean = MemberConfigBean(
            androidId = DeviceInfo.getAnid(this),
            token = AppConfig.token(),
            loggable = DebugFlags.isDebug(),
            onReport = null,
            onPayReport = null,
            addVipDay = null,
            isVip = { PayCore.subscribeState.value?.isVip ?: PayPreferences.isVip },
            userInfo = { "" to (PayCore.subscribeState.value?.userId ?: "") },
            updateUserInfo = { PayCore.fetchUserInfo() },
            querySubscribeRecord = { MemberRepository().querySubscribeRecord() },
            isIbu = { false },
        )
        PayHelper.init(this, PayConfig(logEnable = DebugFlags.isDebug()))
        if (AppConfig.isPrivacyAgreed()) PayCore.scope.launch { InitSessionLambda(PayCore.scope) }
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
