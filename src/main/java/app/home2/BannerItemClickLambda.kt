package app.home2

import android.view.View

class BannerItemClickLambda(private val owner: BannerModelBase) : (Int, View, Int) -> Unit {
    override fun invoke(imageRes: Int, view: View, position: Int) {
        // The clicked view is dropped; the banner's drawable and its position reach onItemClick.
        owner.onItemClick(imageRes, position)
    }
}
