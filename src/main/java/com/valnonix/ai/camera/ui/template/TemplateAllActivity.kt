/*
 * Shows the full template list as a two-page pager driven by two tab views. The pages come from
 * TemplateTab.create(0) and create(1) through TemplatePagerAdapter. Swiping is turned off, so page
 * changes can only come from the click listeners on the tabs, which receive the tab view and this
 * activity.
 */
package com.valnonix.ai.camera.ui.template

import android.os.Bundle
import app.adapter.TemplatePagerAdapter
import app.base.BaseActivity
import app.binding.ActivityTemplateAllBinding
import app.template.ActionClickListener
import app.template.TabClickListener
import app.template.TemplateTab
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R

class TemplateAllActivity : BaseActivity() {

    val binding: ActivityTemplateAllBinding by lazy {
        ActivityTemplateAllBinding.bind(
            layoutInflater.inflate(R.layout.activity_template_all, null, false),
        )
    }

    /**
     * The size of this list also sets the pager's offscreen limit, so every tab added stays
     * retained.
     */
    private val tabs by lazy {
        listOf(
            TemplateTab.create(0),
            TemplateTab.create(1),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, true, 2)

        // The left tab starts selected to match the pager's initial page 0.
        binding.tabLeft.isSelected = true

        binding.viewPager.apply {
            // With the limit equal to the page count (2), both pages are created up front and kept
            // alive rather than recreated on switch.
            offscreenPageLimit = tabs.size
            isUserInputEnabled = false
            adapter = TemplatePagerAdapter(tabs, supportFragmentManager, lifecycle)
        }

        binding.tabLeft.setOnClickListener(TabClickListener(binding.tabLeft, this))
        binding.tabRight.setOnClickListener(ActionClickListener(binding.tabRight, this))
    }

    companion object {

        const val STATE_INIT = 0
    }
}
