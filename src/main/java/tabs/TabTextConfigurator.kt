package tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xmhl.photoart.baibian.R

/**
 * The VIP management screen's tab titles. (R8 also merged an event-registry listener into the
 * decompiled class, `invoke(obj)` calling `LoadProfileSuspend.onEvent()`; neither type exists and
 * nothing registers it, so that role is not here.)
 */
class TabTextConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    @Override
    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        // Only positions 0 and 1 get titles. Any other tab keeps no text.
        when (i) {
            0 -> {
                val i2: Int = R.string.tab_auto_renewal
                tab.setText(i2)
            }

            1 -> {
                val i3: Int = R.string.tab_open_record
                tab.setText(i3)
            }
        }
    }
}
