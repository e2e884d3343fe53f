/*
 * Shows a full-screen share dialog with a share image and a mini-program QR code built from the
 * user's invite code. Each button in its bottom panel gets its own click listener. The listeners
 * call back into this fragment through dismissDialog, getShareUrl, binding and coverImageIds.
 * newInstance stores the page source in arguments, where it is read lazily and reported once the
 * view is created.
 */
package app.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.FullScreenDialogFragment
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R
import config.AppConfig
import app.binding.FragmentShareDetailBinding
import app.common.AppContextHolder
import helper.BundleUtils
import app.di.CacheHolder
import app.di.ImageOptions
import report.ReportHelper
import app.util.StringUtils

/**
 * 分享弹窗
 */
class ShareDetailFragment : FullScreenDialogFragment<FragmentShareDetailBinding>() {

    companion object {
        /**
         * 创建实例
         */
        fun newInstance(source: String): ShareDetailFragment {
            val fragment = ShareDetailFragment()
            val bundle = Bundle()
            // This key must match the one sourceLazy reads back.
            bundle.putString("source", source)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * 小程序分享封面图
         */
        val coverImageIds = listOf(
            R.drawable.ic_share_cover_1,
            R.drawable.ic_share_cover_2,
            R.drawable.ic_share_cover_3,
            R.drawable.ic_share_cover_4
        )
    }

    /**
     * 页面来源
     */
    private val sourceLazy: String by lazy {
        // Evaluated once, on first access, which is the report call at the end of onViewCreated.
        BundleUtils.getString(arguments, "source", "page_other")
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentShareDetailBinding
        get() = FragmentShareDetailBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarHelper.initStatusBar(this, true, 2)
        // 加载分享图片
        CacheHolder.cacheManager.load(
            binding.ivShareImage,
            R.drawable.ic_share_image,
            ImageOptions.DEFAULT
        )
        AppContextHolder.postToTouchDelegate(40, binding.clBottom.ivClose)
        binding.clBottom.ivClose.setOnClickListener(CloseClickListener(binding.clBottom.ivClose, this))
        // 加载分享二维码
        val inviteCode = AppConfig.instance.inviteCode
        // %26 is an encoded '&', so the invite code stays inside the scene value rather than
        // becoming a separate query parameter.
        CacheHolder.cacheManager.load(
            binding.ivMiniProgramQrCode,
            "https://code.example/mp/unlimited/code?envVersion=trial&width=92&checkPath=false&page=pages/splash/splash&scene=cid=378%26app=YOUR_APP_ID%26f=0%26c=$inviteCode",
            ImageOptions.ImageOptionsBuilder().build()
        )
        // 设置弹窗可取消
        dialog?.setCancelable(true)
        binding.clBottom.ivSaveImage.setOnClickListener(SaveImageClickListener(binding.clBottom.ivSaveImage, this))
        binding.clBottom.ivCopyLink.setOnClickListener(CopyLinkClickListener(binding.clBottom.ivCopyLink, this))
        binding.clBottom.ivShare.setOnClickListener(ShareClickListener(binding.clBottom.ivShare, this))
        // A clickable bottom panel consumes its own taps, so only taps outside it reach the root's
        // dismiss listener set below.
        binding.clBottom.root.setOnClickListener(NoopClickListener(binding.clBottom.root))
        // 设置关闭
        binding.root.setOnClickListener(DismissClickListener(binding.root, this))
        // 上报页面
        ReportHelper.reportShare(hashMapOf("source" to sourceLazy))

    }

    /**
     * 获取分享链接
     */
    fun getShareUrl(): String {
        // The base URL already ends in an encoded 'invitecode=' (%3D is '='), so the appended code
        // lands inside the invitecode value.
        return StringUtils.concat(
            "https://share.example/static/app/prod/index.html?invitecode=invitecode%3D",
            AppConfig.instance.inviteCode.toString()
        )
    }
}
