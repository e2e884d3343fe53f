package com.valnonix.ai.camera.ui.createedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import app.base.BaseBindingDialogFragment
import viewbinding.ViewBindingRoot

/** The edit screen's wait while a photo uploads or the template is saved: a spinner that cannot be cancelled. */
class CreativeEditHelper : BaseBindingDialogFragment<ViewBindingRoot>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBindingRoot = { inflater, _, _ ->
        val spinner = ProgressBar(inflater.context)
        object : ViewBindingRoot {
            override fun getRoot() = spinner
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }
}
