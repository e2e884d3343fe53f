/*
 * Keeps the head-select activity in step with the banner pager as pages change.
 */
package app.calmevex

import bean.AvatarHead
import com.valnonix.ai.camera.ui.calmevex.FenroDorHeadSelectActivity
import com.youth.banner.listener.OnPageChangeListener

class HeadPageChangeListener(
    private val activity: FenroDorHeadSelectActivity, private val items: List<AvatarHead>
) : OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
        // Items must hold one entry per banner page, or indexing throws.
        activity.selectedHead = items[position]
        // The shown index is one-based, so position 0 displays "1".
        activity.getBinding().tvIndex.text = (position + 1).toString()
        // The set-default button is disabled only for a head whose type is USER_DEFAULT.
        activity.getBinding().tvSetDefault.isEnabled = activity.selectedHead?.headType != "USER_DEFAULT"
    }
}
