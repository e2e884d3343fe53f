package app.home2

import notification.CommonHelper

class BannerPageChangeListener(private val host: BannerModelBase) : CommonHelper() {
    override fun onPageSelected(position: Int) {
        // Only selection is forwarded; this throws if onPageSelected was never assigned.
        host.onPageSelected(position)
    }
}
