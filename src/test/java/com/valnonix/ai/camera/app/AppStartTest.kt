package com.valnonix.ai.camera.app

import org.robolectric.RuntimeEnvironment
import config.AppConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun manifestStartsAppAndPrivacyConsentIsKept() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, App.instance)
        // First launch: no consent yet, so the splash screen asks for it.
        assertFalse(AppConfig.isPrivacyAgreed())
        AppConfig.setPrivacyAgreed(true)
        // Read back from the stored preferences, as the next launch does.
        assertTrue(app.getSharedPreferences("app_config", 0).getBoolean("privacy_agreed", false))
        assertTrue(AppConfig.isPrivacyAgreed())
    }
}
