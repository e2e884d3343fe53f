package app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseDialogFragment
import com.xmhl.photoart.baibian.R

/**
 * MainActivity's "mine" tab: a container into which the VIP or the non-VIP mine page goes
 * (VipFragment / MineNoVipFragment, by the member config's vipEnabled). In the build as far as the
 * tab shows: the container. The two pages and their switch are job J29 and come with them.
 */
class MineWrapperFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_mine_wrapper, container, false)
    }

    companion object {
         const val ANCHOR_INDEX = 0
    }
}
