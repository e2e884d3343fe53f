/*
 * A row view that inflates item_auto_renewal into itself and reads a title and a divider flag from
 * its XML attributes during construction. It applies them once inflation finishes, and the content
 * text is filled in later through setContent.
 */
package com.dravitro.member.vipmanager.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.AppContextHolder
import com.xmhl.photoart.baibian.R
import databinding.AutoRenewalItemBinding
import app.res.DimenResolver

class AutoRenewalItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs, 0) {

	private var title: String = ""
	private var showDivider: Boolean = true
	private val binding = AutoRenewalItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_auto_renewal, this))

	init {
		// With no attributes, the title stays empty and the divider stays shown. The recycle call
		// below must follow these reads.
		val typedArray = context.theme.obtainStyledAttributes(attrs, AppContextHolder.styleableAri, 0, 0)
		// 读取标题
		title = typedArray.getString(1) ?: ""
		// 读取是否显示分割线
		showDivider = typedArray.getBoolean(0, true)
		typedArray.recycle()
	}

	/**
	 * Android calls this only after inflating the view from XML, so a row built in code never gets
	 * this padding, title or divider setting.
	 */
	override fun onFinishInflate() {
		super.onFinishInflate()
		// 设置左右内边距
		setPadding(DimenResolver.resolve(R.dimen.dp_15), 0, DimenResolver.resolve(R.dimen.dp_15), 0)
		// 设置标题
		binding.title.text = title
		// 设置是否显示分割线
		AppContextHolder.setVisibleOrGone(binding.dividerLine, showDivider)
	}

	/** 设置内容 */
	fun setContent(content: CharSequence) { binding.content.text = content }

}
