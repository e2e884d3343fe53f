package app.home

import android.view.View
import android.widget.ImageView
import app.di.CacheHolder
import app.di.ImageOptions
import com.xmhl.photoart.baibian.R
import config.AppConfig

/**
 * Observes CacheCleaner.cleanState (cleanResult in the code) for the home tab: once the user's data
 * is cleared, the header shows the avatar as it now is and the exposures count afresh.
 */
class PhotoPresenter(private val fragment: HomeFragment) : (Long) -> Unit {
    override fun invoke(value: Long) {
        fragment.seenIds.clear()
        (fragment.mBinding.root.findViewById<View>(R.id.iv_home_user_icon) as? ImageView)?.let {
            CacheHolder.cacheManager.load(it, AppConfig.avatarUrl, ImageOptions.DEFAULT)
        }
    }
}
