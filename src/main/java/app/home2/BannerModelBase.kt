/*
 * Binds the home header: it loads the user avatar, fills a looping image carousel with drawable
 * resources, styles the carousel's indicator and wires the creative center and switch controls.
 * Carousel clicks, page changes and control taps reach the model's settable callbacks through
 * small listener objects that hold a reference to the model. Each callback must therefore be set
 * before its event fires.
 */
package app.home2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.di.CacheHolder
import app.di.ImageOptions
import config.AppConfig
import base.BaseEpoxyModel
import viewbinding.ViewBindingRoot
import com.xmhl.photoart.baibian.R
import com.youth.banner.adapter.BannerAdapter
import app.binding.HomeHeaderBinding
import util.ToastUtils

abstract class BannerModelBase : BaseEpoxyModel() {

    /**
     * These are drawable resource ids, shown in order. Each id is passed to the image loader as
     * its data.
     */
    var banners: List<Int> = listOf(R.drawable.ic_home_banner_01, R.drawable.ic_home_banner_02)

    lateinit var onItemClick: ((Int, Int) -> Unit)
    lateinit var onCreativeCenterClick: (() -> Unit)
    lateinit var onSwitchDigitalClick: (() -> Unit)
    lateinit var onPageSelected: ((Int) -> Unit)

    /**
     * Read once when the model is created, so a later change to AppConfig.avatarUrl reaches only
     * models created afterwards.
     */
    val avatarUrl: String = AppConfig.avatarUrl

    class BannerPageAdapter(dataList: List<Int>) :
        BannerAdapter<Int, BannerPageAdapter.BannerViewHolder>(dataList) {
        var onBannerClick: ((Int, View, Int) -> Unit)? = null

        class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onBindView(holder: BannerViewHolder, data: Int, position: Int, size: Int) {
            /**
             * One placeholder covers both loading and failure. A click passes the bound drawable
             * id, the view and the adapter position to onBannerClick, and does nothing while that
             * is null.
             */
            holder.imageView.let { imageView ->
                val options = ImageOptions.ImageOptionsBuilder()
                    .placeholder(R.drawable.picture_placeholder)
                    .crossFade(false)
                    .error(R.drawable.picture_placeholder)
                    .build()
                CacheHolder.cacheManager.load(imageView, data, options)
                imageView.setOnClickListener { onBannerClick?.invoke(data, it, position) }
            }
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            // Pages are built in code rather than inflated: each fills its parent and is scaled by
            // matrix.
            val imageView = ImageView(parent.context)
            imageView.scaleType = ImageView.ScaleType.MATRIX
            imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            return BannerViewHolder(imageView)
        }
    }

    final override fun getViewType(): Int = 2

    final override fun bind(viewBinding: ViewBindingRoot) {
        with(viewBinding as HomeHeaderBinding) {
            CacheHolder.cacheManager.load(userAvatar, avatarUrl, ImageOptions.DEFAULT)
            // A new adapter is built from the current banners list on every bind, so replacing
            // banners takes effect at the next bind.
            val bannerAdapter = BannerPageAdapter(banners)
            bannerAdapter.onBannerClick = BannerItemClickLambda(this@BannerModelBase)
            val res = root.resources
            // start() is called last, after the indicator, adapter, colors, sizes, auto-loop and
            // page listener are set.
            banner
                .setIndicator(circleIndicator, false)
                .setAdapter(bannerAdapter)
                .setIndicatorNormalColor(ToastUtils.getColor(R.color.white_60))
                .setIndicatorSelectedColor(ToastUtils.getColor(R.color.color_FFE283))
                .setIndicatorHeight(res.getDimensionPixelSize(R.dimen.dp_4))
                .setIndicatorNormalWidth(res.getDimensionPixelSize(R.dimen.dp_6))
                .setIndicatorSelectedWidth(res.getDimensionPixelSize(R.dimen.dp_11))
                .isAutoLoop(true)
                .setIndicatorPageChange()
                .addOnPageChangeListener(BannerPageChangeListener(this@BannerModelBase))
                .start()

            creativeCenterIcon.setOnClickListener(
                CreativeCenterClickListener(
                    creativeCenterIcon,
                    this@BannerModelBase
                )
            )

            switchText.setOnClickListener(
                SwitchDigitalTextClickListener(
                    switchText,
                    this@BannerModelBase
                )
            )

            switchIcon.setOnClickListener(
                SwitchDigitalImageClickListener(
                    switchIcon,
                    this@BannerModelBase
                )
            )
        }
    }

    /**
     * Nothing is released here. The click and page listeners set in bind stay attached to the
     * views.
     */
    final override fun unbind(viewBinding: ViewBindingRoot) {
        with(viewBinding as HomeHeaderBinding) {

        }
    }

}
