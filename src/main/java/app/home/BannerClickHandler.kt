/*
 * Turns a home banner tap into navigation: it gets the tapped banner's drawable resource and
 * position, takes the fragment's host activity and opens the wallet or creative-center screen for
 * the matching drawable.
 */
package app.home

import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity
import com.valnonix.ai.camera.ui.wallet.WelfareWalletActivity
import com.xmhl.photoart.baibian.R

class BannerClickHandler(
    val fragment: HomeFragment
) : (Int, Int) -> Unit {

    /**
     * position is ignored; only the two banner drawables navigate, and any other resource
     * does nothing.
     */
    override fun invoke(imageRes: Int, position: Int) {

        val activity = fragment.activity;

        // A detached fragment has a null activity, so the tap is then ignored.
        activity?.let {

            when {

                imageRes == R.drawable.ic_home_banner_01 -> {
                    WelfareWalletActivity.Navigator.start(it)
                }


                imageRes == R.drawable.ic_home_banner_02 -> {
                    CreativeCenterActivity.launch(it)
                }
            }
        }

    }


}
