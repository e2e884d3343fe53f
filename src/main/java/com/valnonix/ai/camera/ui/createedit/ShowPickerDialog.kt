/*
 * Shows the activity's single, lazily created picker dialog under a time-based fragment tag.
 */
package com.valnonix.ai.camera.ui.createedit

class ShowPickerDialog(private val activity: CreativeEditActivity) : () -> Unit {
    override fun invoke() {
        activity.pickerFragment.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
    }
}
