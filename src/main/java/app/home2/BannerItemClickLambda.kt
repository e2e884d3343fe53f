package app.home2

import android.view.View

class BannerItemClickLambda(private val owner: BannerModelBase) : (Int, View, Int) -> Unit {
    override fun invoke(position: Int, view: View, size: Int) {
        // The clicked view is dropped; only position and size reach onItemClick.
        owner.onItemClick(position, size)
    }
}
