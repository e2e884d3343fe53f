/*
 * Shows either VipFragment or MineNoVipFragment inside this dialog fragment, choosing by a boolean
 * taken from ResetViewModel. onStart observes the user-info flow and, on each emission, writes the
 * member config's VIP check into the view model's enabledState. onViewCreated collects enabledFlow
 * and swaps the matching child fragment into the root view.
 */
package app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import app.binding.FragmentMineWrapperBinding
import app.member.MemberHelper
import app.reset.ResetViewModel
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import util.FragmentNavigator

class MineWrapperFragment : BaseDialogFragment() {

    lateinit var binding: FragmentMineWrapperBinding
    //初始化 viewmodel
    private val viewModel: ResetViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        // The inflated root's id is the container that FragmentNavigator.replace later swaps child
        // screens into.
        binding = FragmentMineWrapperBinding.bind(inflater.inflate(R.layout.fragment_mine_wrapper, container, false))
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The emitted user info is ignored. Each emission only re-reads the member state (isVip,
        // "vipEnabled") from the config. A null function counts as disabled.
        viewModel.repository.userSource.userInfoFlow().asLiveData().observe(viewLifecycleOwner) {
            val vipEnabled = MemberHelper.configBean.isVip?.invoke() ?: false
            viewModel.enabledState.update { vipEnabled }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection pauses below STARTED; because distinctUntilChanged wraps the combined flow, a
        // value that equals the last one after a restart does not swap fragments again.
        viewModel.enabledFlow.flowWithLifecycle(lifecycle)
            .distinctUntilChanged()
            .onEach { enabled ->
                if (enabled) FragmentNavigator.replace(this, binding.root.id, VipFragment())
                else FragmentNavigator.replace(this, binding.root.id, MineNoVipFragment())
            }
            .launchIn(lifecycleScope)
    }

    companion object {
         const val ANCHOR_INDEX = 0
    }
}
