package community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.base.BaseBindingFragment
import app.binding.FragmentCommunityListBinding
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R

/**
 * The community square (MainActivity's tab 2) and a creator's posts. In the build as far as the tab
 * shows: its toolbar and list frame. The feed itself (CommunityViewModel, the post models, like,
 * share, report, delete) is job J16 and comes with it.
 */
class CommunityListFragment : BaseBindingFragment() {

    /**
     * -1 when the argument is absent; that case shows the toolbar (the square).
     */
    val bizId: Int by lazy {
        arguments?.getInt("biz_id", -1) ?: -1
    }

    lateinit var mBinding: FragmentCommunityListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view.
        mBinding = FragmentCommunityListBinding.bind(inflater.inflate(R.layout.fragment_community_list, container, false))
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarHelper.initStatusBar(this)
        mBinding.toolbar.isVisible = bizId == -1
    }
}
