/*
 * Lazy initializer for PublishEditActivity's binding: it inflates activity_publish_edit with no
 * parent view and binds it on first access.
 */
package com.valnonix.ai.camera.ui.community.publish

import android.app.Activity
import app.binding.PublishEditBinding
import com.xmhl.photoart.baibian.R

class PublishEditActivityInflateBinding(private val activity: Activity) : () -> PublishEditBinding{
    override fun invoke(): PublishEditBinding{
        return PublishEditBinding.bind(activity.layoutInflater.inflate(R.layout.activity_publish_edit, null, false))
    }
}
