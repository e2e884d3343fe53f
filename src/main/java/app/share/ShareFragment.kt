/*
 * Shows a full-screen share dialog built around an image whose URL arrives in the fragment
 * arguments, next to a mini-program code image whose request URL depends on share type 1, 2 or 3.
 * The factory writes the argument keys, and the lazy fields read them back with empty or zero
 * defaults. onViewCreated loads both images and wires the close, save, copy-link and share
 * buttons. Each button sits behind a 300 ms repeat-click guard whose timestamps are kept per view
 * in AppContextHolder. onViewCreated then reports the share with a source picked by share type.
 * appendShareParams and buildInviteLink read the channel id from AppConfig each time they are
 * called, so both reflect its current value.
 */
package app.share

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import app.base.FullScreenDialogFragment
import app.common.AppContextHolder
import app.config.AppConfig
import app.di.CacheHolder
import app.di.ImageOptions
import app.ext.BundleUtils
import app.log.AppLogger
import app.storage.FileExt
import app.util.ImageSaver
import util.ToastUtils
import util.drawToBitmap2
import com.valnonix.ai.camera.databinding.FragmentShareBinding
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.launch
import report.ReportHelper
import share.WeChatMiniProgramShare

class ShareFragment : FullScreenDialogFragment<FragmentShareBinding>() {

    companion object Factory {
        /**
         * Zero matches none of the handled types 1 to 3, so a fragment whose arguments lack
         * "share_type" reaches the throwing else branch when onViewCreated builds the mini-program
         * code URL.
         */
        const val defaultShareType = 0

        /**
         * Null optional ids are left out of the bundle entirely, so the matching lazy fields below
         * fall back to an empty string rather than null.
         */
        fun newInstance(
            shareType: Int,
            imageUrl: String,
            communityId: String? = null,
            templateId: String? = null,
            thirdId: String? = null
        ): ShareFragment {
            val fragment = ShareFragment()
            val args = Bundle()
            args.putInt("share_type", shareType)
            args.putString("share_image_url", imageUrl)
            communityId?.let {
                args.putString("community_id", it)
            }
            templateId?.let {
                args.putString("template_id", it)
            }
            thirdId?.let {
                args.putString("third_id", it)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each lazy field reads the arguments on first access and keeps that value, so any change to
     * the arguments after first use is not seen.
     */
    val shareType: Int by lazy { BundleUtils.getInt(arguments, "share_type", defaultShareType) }

    /**
     * An empty value here makes appendShareParams skip the l= pair.
     */
    val shareImageUrl: String by lazy { BundleUtils.getString(arguments, "share_image_url", "") }

    private val communityId: String by lazy { BundleUtils.getString(arguments, "community_id", "") }

    private val templateId: String by lazy { BundleUtils.getString(arguments, "template_id", "") }

    private val thirdId: String by lazy { BundleUtils.getString(arguments, "third_id", "") }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        com.google.gson.internal.StatusBarHelper.initStatusBar(this, true, 2)
        // The placeholder shows until the share image finishes loading, and the memory cache stays
        // enabled for this load.
        CacheHolder.cacheManager.load(
            binding.ivShareImage,
            shareImageUrl,
            ImageOptions.ImageOptionsBuilder().apply {
                placeholder = R.drawable.ic_share_image
                skipMemoryCache = false
            }.build()
        )
        // Type 3 fills the view and crops the image, while the other types keep MATRIX scaling.
        binding.ivShareImage.scaleType = if (shareType == 3) {
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.MATRIX
        }
        AppContextHolder.postToTouchDelegate(
            40,
            binding.clBottom.ivClose
        )
        binding.clBottom.ivClose.setOnClickListener {
            // Ignore repeated clicks within 300 ms unless the view is Checkable
            val currentClickTime = System.currentTimeMillis()
            // Example: a click at 1000 ms stores 1000, a second click at 1200 ms differs by 200
            // and is ignored, and a click at 1350 ms passes. Checkable views always pass the
            // guard.
            if (currentClickTime - AppContextHolder.getSingleClickTime(it) > 300L || it is Checkable) {
                AppContextHolder.setSingleClickTime(it, currentClickTime)
                dismissDialog()
            }
        }
        // The scene value is already percent-encoded, with %26 separating its inner pairs.
        // appendShareParams continues with the same separator, so c= and l= become part of the
        // scene value.
        CacheHolder.cacheManager.load(
            binding.ivMiniProgram,
            when (shareType) {
                1 -> {
                    appendShareParams(
                        "https://code.example/mp/unlimited/code?" +
                                "envVersion=trial&width=92&" +
                                "checkPath=false&" +
                                "page=pages/splash/splash&" +
                                "scene=cid=378%26app=YOUR_APP_ID%26" +
                                "f=0"
                    )
                }

                // Unlike types 1 and 3, this URL leaves out the trailing f=0 pair.
                2 -> {
                    appendShareParams(
                        "https://code.example/mp/unlimited/code?" +
                                "envVersion=trial&" +
                                "checkPath=false&" +
                                "width=92&" +
                                "page=pages/share/template&" +
                                "scene=cid=378%26app=YOUR_APP_ID"
                    )
                }

                3 -> {
                    appendShareParams(
                        "https://code.example/mp/unlimited/code?" +
                                "envVersion=trial&" +
                                "checkPath=false&" +
                                "width=92&" +
                                "page=pages/share/share&" +
                                "scene=cid=378%26app=YOUR_APP_ID%26" +
                                "f=0"
                    )
                }

                else -> {
                    // Any type outside 1 to 3 throws here, during view creation, before the
                    // buttons are wired.
                    throw IllegalArgumentException("分享类型参数错误，请检查分享类型。当前分享类型：${shareType}, 预期分享类型：[1, 2, 3]")
                }
            }, ImageOptions.ImageOptionsBuilder().build()
        )
        binding.tvTips.text = if (shareType == 3) {
            getString(R.string.share_cover_photograph_tips)
        } else {
            getString(R.string.share_template_tips)
        }
        // With the dialog cancelable, it can also be dismissed without the close button.
        dialog?.setCancelable(true)

        binding.clBottom.ivSaveImage.setOnClickListener {
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - AppContextHolder.getSingleClickTime(it) > 300L || it is Checkable) {
                AppContextHolder.setSingleClickTime(it, currentClickTime)
                // The context is captured before launching, and the handler returns without saving
                // if the fragment is no longer attached.
                val context = context ?: return@setOnClickListener
                AppContextHolder.lifecycleScope(this).launch {
                    // RGB_565 renders the share content without an alpha channel, and that bitmap
                    // is what gets written to the download path.
                    val bitmap = binding.shareContent.drawToBitmap2(Bitmap.Config.RGB_565)
                    val file = ImageSaver.saveBitmap(
                        bitmap,
                        FileExt.getDownloadPath(context)
                    )
                    BundleUtils.scanFile(context, file)
                    ToastUtils.show(R.string.paint_detail_download_success)
                }
            }
        }
        binding.clBottom.ivCopyLink.setOnClickListener {
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - AppContextHolder.getSingleClickTime(it) > 300L || it is Checkable) {
                AppContextHolder.setSingleClickTime(it, currentClickTime)
                // The copied link carries the channel id read at click time.
                val inviteLink = buildInviteLink()
                AppLogger.copyToClipboard(requireActivity(), inviteLink)
                ToastUtils.show(getString(R.string.copy_success))
            }
        }

        binding.clBottom.ivShare.setOnClickListener {
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - AppContextHolder.getSingleClickTime(it) > 300L || it is Checkable) {
                AppContextHolder.setSingleClickTime(it, currentClickTime)
                AppContextHolder.lifecycleScope(this).launch {
                    binding.shareContent.drawToBitmap2(Bitmap.Config.ARGB_8888)
                    val channelId = AppConfig.getInstance().getChannelId()
                    when (shareType) {
                        1 -> {
                            AppContextHolder.lifecycleScope(this@ShareFragment).launch {
                                val title = getString(R.string.share_template_tips)
                                val imageUrl = shareImageUrl
                                // If the image cannot be loaded as a bitmap, this inner coroutine
                                // returns and nothing is shared.
                                val bitmap = CacheHolder.cacheManager.loadBitmap(
                                    imageUrl, ImageOptions.DEFAULT
                                ) ?: return@launch

                                // The path carries the channel id and communityId, so an empty
                                // communityId yields "pubId=" with no value.
                                WeChatMiniProgramShare.shareMiniProgram(
                                    "/pages/splash/splash?code=${channelId}&pubId=${communityId}",
                                    title,
                                    bitmap,
                                    buildInviteLink()
                                )
                            }
                        }

                        2 -> {
                            AppContextHolder.lifecycleScope(this@ShareFragment).launch {
                            }
                        }

                        3 -> {
                            AppContextHolder.lifecycleScope(this@ShareFragment).launch {
                            }
                        }

                        else -> {
                            throw IllegalArgumentException("分享类型参数错误，请检查分享类型。当前分享类型：${shareType}, 预期分享类型：[1, 2, 3]")
                        }
                    }
                }
            }
        }

        // Giving the bottom bar its own listener makes it consume taps, so those taps do not reach
        // the root listener below, which dismisses the dialog.
        binding.clBottom.root.setOnClickListener {
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - AppContextHolder.getSingleClickTime(it) > 300L || it is Checkable) {
                AppContextHolder.setSingleClickTime(it, currentClickTime)
            }

        }

        // Taps on the root view that no child consumes close the dialog.
        binding.root.setOnClickListener {
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - AppContextHolder.getSingleClickTime(it) > 300L || it is Checkable) {
                AppContextHolder.setSingleClickTime(it, currentClickTime)
                dismissDialog()
            }
        }

        // The third id is reported under the "template_id" key
        ReportHelper.reportShare(
            when (shareType) {
                // For type 3, a blank thirdId is replaced by the image URL, while types 1 and 2
                // send thirdId even when it is empty.
                3 -> {
                    hashMapOf(
                        "source" to "page_photo",
                        "template_id" to thirdId.ifBlank { shareImageUrl },
                    )
                }

                1 -> {
                    hashMapOf(
                        "source" to "page_square",
                        "template_id" to thirdId
                    )
                }

                2 -> {
                    hashMapOf(
                        "source" to "page_template",
                        "template_id" to thirdId
                    )
                }

                else -> {
                    hashMapOf(
                        "source" to "page_other"
                    )
                }
            }
        )
    }

    /**
     * Supplies the generated inflate function for FragmentShareBinding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentShareBinding
        get() = FragmentShareBinding::inflate

    /**
     * The channel id follows an encoded "invitecode=", so the invitecode query value itself
     * decodes to invitecode=<id>. For example, channel "abc" gives invitecode=invitecode%3Dabc.
     */
    fun buildInviteLink(): String {
        return "https://invite.example/static/app/prod/index.html?" +
                "invitecode=invitecode%3D${AppConfig.getInstance().getChannelId()}"
    }

    /**
     * The inputs are appended without extra encoding. Example: a url ending "f=0" with channel
     * "ch1" and image "img" gives "f=0%26c=ch1%26l=img", and with an empty image URL it gives
     * "f=0%26c=ch1".
     */
    fun appendShareParams(url: String): String {
        val channelId = AppConfig.getInstance().getChannelId()
        return buildString {
            append(url)
            append("%26")
            append("c=")
            append(channelId)
            if (shareImageUrl.isNotEmpty()) {
                append("%26")
                append("l=")
                append(shareImageUrl)
            }
        }
    }
}
