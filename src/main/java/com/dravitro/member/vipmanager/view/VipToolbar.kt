/*
 * Builds the VIP management title bar in code: a square back image, vertically centred at the left
 * edge, and a title text centred in the bar. A tap on the back image goes to whatever onBackClick
 * holds at that moment.
 */
package com.dravitro.member.vipmanager.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.xmhl.photoart.baibian.R
import listener.BackClickListener

/** The VIP management page's title bar: a back button (onBackClick) and the page title. */
class VipToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var onBackClick: BackClickListener? = null

    init {
        val size = resources.getDimensionPixelSize(R.dimen.dp_40)
        addView(ImageView(context).apply {
            id = R.id.iv_back
            setImageResource(R.drawable.ic_web_back)
            contentDescription = context.getString(R.string.cancel)
            // onBackClick is read on each tap, so it can be set after construction; while it is
            // null, taps do nothing.
            setOnClickListener { onBackClick?.onBack() }
        }, LayoutParams(size, size, Gravity.CENTER_VERTICAL))
        addView(TextView(context).apply { setText(R.string.vip_management_title) }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
