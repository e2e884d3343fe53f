/*
 * A title/content row that inflates sub_item_vip_record into itself and takes its title from one
 * XML attribute. After inflation, the content mirrors the title until setContent replaces it.
 */
package com.dravitro.member.vipmanager.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.common.AppContextHolder
import com.xmhl.photoart.baibian.R
import app.binding.SubItemVipRecordBinding

class SubscribeRecordItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs, 0) {

	companion object {
		/** 水平方向 */
		const val ORIENTATION_HORIZONTAL = 0
	}

	private var content: String = ""
	private val binding = SubItemVipRecordBinding.bind(LayoutInflater.from(context).inflate(R.layout.sub_item_vip_record, this))

	init {
		// Index 0 of styleableSri gives the title, which is empty when the attribute or the
		// attribute set is missing.
		val typedArray = context.theme.obtainStyledAttributes(attrs, AppContextHolder.styleableSri, 0, 0)
		// 读取标题
		content = typedArray.getString(0) ?: ""
		typedArray.recycle()
	}

	/**
	 * Orientation 0 is LinearLayout's horizontal value, and setting it here overrides any
	 * orientation given in XML.
	 */
	override fun onFinishInflate() {
		super.onFinishInflate()
		// 设置水平方向
		orientation = ORIENTATION_HORIZONTAL
		binding.tvTitle.text = content
		// Content starts as a copy of the title, until the adapter sets its value.
		setContent(binding.tvTitle.text.toString())
	}

	/** 设置内容 */
	fun setContent(content: String) { binding.tvContent.text = content }

}
