package service.info

import app.service.BaseServiceInfo

/** The server of ReportService. */
class ServiceInfo : BaseServiceInfo("https://api.example")
