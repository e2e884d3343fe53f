/*
 * Shows the contact center screen: the binding is inflated on first access, its root becomes the
 * content view, the status bar is set up, and each of the two function items gets its own click
 * handler, the second of which also receives this activity.
 */
package com.valnonix.ai.camera.ui.contact

import android.app.Activity
import android.os.Bundle
import app.base.BaseActivity
import app.binding.ActivityContactCenterBinding
import app.contact.MineFuncItemClickListener
import app.contact.MineFuncItemNavigator
import com.google.gson.internal.StatusBarHelper
import com.xmhl.photoart.baibian.R

class ContactCenterActivity : BaseActivity() {
    private val binding: ActivityContactCenterBinding by lazy(BindingFactory(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarHelper.initStatusBar(this, true, 2)
        binding.firstFuncItem.setOnClickListener(MineFuncItemClickListener(binding.firstFuncItem))
        binding.secondFuncItem.setOnClickListener(MineFuncItemNavigator(binding.secondFuncItem, this))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Inflates the layout without a parent view, so the root has no parent layout params until
     * setContentView attaches it.
     */
    class BindingFactory(private val activity: Activity): () -> ActivityContactCenterBinding {
        override fun invoke(): ActivityContactCenterBinding {
            return ActivityContactCenterBinding.bind(activity.layoutInflater.inflate(R.layout.activity_contact_center, null, false))
        }
    }
}
