package app.config

import app.service.BaseServiceInfo

/** The app's own server (AppV2Service). */
class AppV2ServiceInfo : BaseServiceInfo("https://api.example")
