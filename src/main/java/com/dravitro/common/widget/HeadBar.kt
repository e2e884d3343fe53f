package com.dravitro.common.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.binding.LayoutHeadBarBinding
import com.xmhl.photoart.baibian.R

/**
 * A screen's head bar: the back view on the left, the title ([binding].tvTitle) and an action view
 * on the right, shown once a right action is set.
 */
class HeadBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: LayoutHeadBarBinding

    /** The back view's listener (the callers name it `listener` or `leftClickListener`). */
    var leftClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            binding.ivBack.setOnClickListener(value)
        }

    var listener: View.OnClickListener?
        get() = leftClickListener
        set(value) {
            leftClickListener = value
        }

    /** The same, as the head select names it. */
    var clickListener: View.OnClickListener? by this::leftClickListener

    var rightClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            binding.ivRight.setOnClickListener(value)
            binding.ivRight.isVisible = value != null
        }

    /** The back view's action, as a block (the creator center's top bar). */
    var onLeftClick: (() -> Unit)? = null
        set(value) {
            field = value
            leftClickListener = value?.let { View.OnClickListener { _ -> it() } }
        }

    /** The right view's action, as a block; shows the right view. */
    var onRightClick: (() -> Unit)? = null
        set(value) {
            field = value
            rightClickListener = value?.let { View.OnClickListener { _ -> it() } }
        }

    var onHeaderClickListener: OnHeaderClickListener? = null
        set(value) {
            field = value
            rightClickListener = value?.let { View.OnClickListener { _ -> it.onRightClick(activity()) } }
        }

    /** The back view hands the screen's activity to [block]. */
    fun setOnBackClickListener(block: (Activity?) -> Unit) {
        leftClickListener = View.OnClickListener { block(activity()) }
    }

    private fun activity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    interface OnHeaderClickListener {
        fun onRightClick(activity: Activity?)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_head_bar, this)
        binding = LayoutHeadBarBinding.bind(this)
    }
}
