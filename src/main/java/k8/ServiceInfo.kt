package k8

import app.service.BaseServiceInfo

/** The server of CommonApi. */
class ServiceInfo : BaseServiceInfo("https://api.example")
