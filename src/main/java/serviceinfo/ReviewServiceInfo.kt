package serviceinfo

import app.service.BaseServiceInfo

/** The server of ReviewService. */
class ReviewServiceInfo : BaseServiceInfo("https://api.example")
