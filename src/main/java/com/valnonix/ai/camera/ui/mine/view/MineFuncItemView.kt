/*
 * Row view that inflates its own item layout and reads the title, icon and divider flag from XML
 * attributes in init. In onFinishInflate it switches on the ripple through the base layout's
 * delegate and then pushes those values to the child views.
 */
package com.valnonix.ai.camera.ui.mine.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.LayoutMineItemBinding
import ext.visibleOrGone
import com.valnonix.ai.widget.radiusview.RadiusLinearLayout
import com.xmhl.photoart.baibian.R
import res.MineFuncItemStyleable

class MineFuncItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RadiusLinearLayout(context, attrs) {

    val binding: LayoutMineItemBinding

    /**
     * 功能标题
     */
    var title = ""

    /**
     * 是否显示分割线
     */
    var showDivider = true

    /**
     * 功能项的图标
     */
    var icon: Drawable? = null

    /**
     * 初始化视图
     *
     * 开启水波纹效果并刷新样式、设置纵向布局、更新图标和标题、根据 [showDivider] 显示或隐藏分割线
     */
    override fun onFinishInflate() {
        // Runs only when the view comes from XML inflation, and the values are copied once, so
        // later changes to title, icon or showDivider do not reach the child views.
        super.onFinishInflate()
        delegate.apply {
            // 启用水波纹效果
            isRipple = true
            refresh()
        }
        /** 设置布局方向 */
        orientation = LinearLayout.VERTICAL
        /** 更新 UI 内容 */
        binding.title.text = title
        binding.icon.setImageDrawable(icon)
        binding.dividerLine.visibleOrGone(showDivider)
    }

    /**
     * Property initializers above run before this block, so the attribute values read here replace
     * the defaults rather than being reset by them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_mine_item, this)
        binding = LayoutMineItemBinding.bind(this)

        // A missing title becomes an empty string, and a missing divider attribute keeps the
        // divider shown.
        context.theme.obtainStyledAttributes(attrs, MineFuncItemStyleable.attrs, 0, 0).apply {
            title = getString(2) ?: ""
            icon = getDrawable(0)
            showDivider = getBoolean(1, true)
        }.recycle()
    }
}
