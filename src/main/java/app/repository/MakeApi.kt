package app.repository

import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.service.ServiceLocator

/** The AppV2 service the make repositories call. */
internal val makeApi: AppV2Service
    get() = ServiceLocator.getService(AppV2Service::class.java, AppV2ServiceInfo::class.java)
