/*
 * Forwards the carousel's page selections to the model's onPageSelected callback and ignores
 * scroll progress and scroll state changes.
 */
package app.home2

import com.youth.banner.listener.OnPageChangeListener

class BannerPageChangeListener(private val host: BannerModelBase) : OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        host.onPageSelected(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
