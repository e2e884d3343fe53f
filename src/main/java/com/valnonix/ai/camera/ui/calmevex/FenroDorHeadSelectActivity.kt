/*
 * Shows the avatar heads from a training result passed in the intent as an auto-looping banner
 * with a page counter, and hands clicks on the toolbar and on the set-default, share and download
 * views to listener objects that receive this activity. Those listeners reach the views through
 * getBinding, and this activity also holds selectedHead, loadingDialog and transitionView.
 * selectedHead starts as the first head, and the page-change listener gets the same head list. The
 * banner starts in onCreate, stops in onPause and restarts in onResume.
 */
package com.valnonix.ai.camera.ui.calmevex

import android.os.Bundle
import android.view.View

import androidx.activity.viewModels

import bean.AvatarHead
import bean.TrainResultBean

import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R

import app.member2.DispatchClickListener

import app.common.hide
import app.common.show

import app.res.DimenResolver

import app.base.BaseActivity
import app.binding.ShareDownloadBinding
import app.calmevex.BannerViewModel
import app.calmevex.DownloadClickListener
import app.calmevex.HeadItemClickHandler
import app.calmevex.HeadPageChangeListener
import app.calmevex.ImageBannerAdapter
import app.calmevex.ImageDialogClickListener
import app.calmevex.SaveHeadClickListener

import util.ToastUtils
import app.dialog.LoadingDialog

class FenroDorHeadSelectActivity : BaseActivity() {

    /**
     * Inflated with no parent and set as the content view in onCreate, so the first access must
     * come after the activity has a layout inflater.
     */
    private val binding by lazy {
        ShareDownloadBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_digital_avatar_head_select,
                null,
                false
            )
        )
    }
    /**
     * finish clears this view's transition name before closing, and does nothing when it is null.
     */
    var transitionView: View? = null
    val viewModelDelegate = viewModels<BannerViewModel>()
    /**
     * Reads the "param:train_result" extra only on first access and yields null when the extra is
     * absent.
     */
    val trainResultDelegate = lazy {
        intent.getParcelableExtra<TrainResultBean>("param:train_result")
    }
    private val avatarMakeResult by trainResultDelegate
    /**
     * Starts as the first head in the list and stays null when the list is empty.
     */
    var selectedHead: AvatarHead? = null
    var loadingDialog: LoadingDialog? = null

    override fun finish() {
        transitionView?.transitionName = null
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, true, 2)
        // orEmpty turns a missing result or a null list into an empty list, so the banner gets an
        // empty adapter rather than a null.
        val headList = avatarMakeResult?.headList.orEmpty()
        selectedHead = headList.firstOrNull()
        // The button is disabled only when the first head's state is already "USER_DEFAULT"; with
        // no head, null differs from that string, so it stays enabled.
        binding.setDefaultHeadText.isEnabled = (selectedHead?.state != "USER_DEFAULT")

        // The counter appears only for two or more heads; for example, three heads show "1" and
        // "/3".
        if (headList.size > 1) {
            binding.sizeText.text = "/" + headList.size.toString()
            binding.indicatorText.text = 1.toString()
            binding.sizeText.show()
            binding.indicatorText.show()
        } else {
            binding.sizeText.hide()
            binding.indicatorText.hide()
        }
        binding.banner.setIndicator(binding.indicator, false)
            .setAdapter(
                ImageBannerAdapter(headList).apply {
                    onItemClick = HeadItemClickHandler(this@FenroDorHeadSelectActivity)
                }
            )
            .setIndicatorNormalColor(ToastUtils.getColor(R.color.white_60))
            .setIndicatorSelectedColor(ToastUtils.getColor(R.color.color_FFE283))
            .setIndicatorHeight(DimenResolver.getDimen(R.dimen.dp_4))
            .setIndicatorNormalWidth(DimenResolver.getDimen(R.dimen.dp_6))
            .setIndicatorSelectedWidth(DimenResolver.getDimen(R.dimen.dp_11))
            .isAutoLoop(true)
            .setIndicatorPageChange()
            .addOnPageChangeListener(HeadPageChangeListener(this@FenroDorHeadSelectActivity, headList))
            .start()
        // The toolbar's clicks go to a dispatcher built with the code 1 and this activity.
        binding.toolbar.clickListener = DispatchClickListener(1, this@FenroDorHeadSelectActivity)
        binding.setDefaultHeadText.setOnClickListener(
            SaveHeadClickListener(binding.setDefaultHeadText, this@FenroDorHeadSelectActivity)
        )
        binding.shareLayout.setOnClickListener(
            ImageDialogClickListener(binding.shareLayout, this@FenroDorHeadSelectActivity)
        )
        binding.downloadLayout.setOnClickListener(
            DownloadClickListener(binding.downloadLayout, this)
        )
    }

    /** The page's views, for its listeners. */
    @JvmName("headSelectBinding")
    fun getBinding() = binding

    override fun onPause() {
        super.onPause()
        // Stops the banner while the page is not in the foreground; onResume starts it again.
        binding.banner.stop()
    }

    override fun onResume() {
        super.onResume()
        binding.banner.start()
    }
}
