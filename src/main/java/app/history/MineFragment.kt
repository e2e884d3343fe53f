package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingFragment
import app.binding.FragmentMineBinding
import app.di.CacheHolder
import app.di.ImageOptions
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import config.AppConfig

/**
 * MainActivity's "records" tab: the user's avatar header over two tabs (history, works). In the
 * build as far as the tab shows: the header and the tab titles. The two pages (HistoryFragment,
 * WorksFragment), the profile, VIP and creative-center entries are job J19 and come with them.
 */
class MineFragment : BaseBindingFragment() {
    private lateinit var binding: FragmentMineBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarHelper.initStatusBar(this)
    }

    override fun resetData() {
        CacheHolder.cacheManager.load(binding.ivAvatar, AppConfig.avatarUrl, ImageOptions.DEFAULT)
        binding.tvName.text = getString(R.string.my_digital_name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bind = FragmentMineBinding.bind(inflater.inflate(R.layout.fragment_mine, container, false))
        // binding is lateinit, so any use before onCreateView throws.
        binding = bind

        return bind.root
    }
}
