/*
 * Holds one AvatarRepository, built on first use of bannerModel and kept while the ViewModel
 * lives.
 */
package app.calmevex

import androidx.lifecycle.ViewModel
import app.sync.AvatarRepository

class BannerViewModel : ViewModel() {
    val bannerModel by lazy {
        AvatarRepository()
    }
}
