/*
 * Adapter preview-click callback that opens the activity's confirmation dialog with the delete
 * message, the entry's image and tip, and an ActivityTaskRunnable as the confirm action.
 */
package com.valnonix.ai.camera.ui.ixralor

import com.xmhl.photoart.baibian.R
import app.ixralor.ui.ActivityTaskRunnable
import app.ixralor.ui.IxraLorUiState
import util.ToastUtils

class DeleteConfirmHandler(
    private val activity: IxraLorManagerActivity,
) : (IxraLorUiState) -> Unit {
    override fun invoke(uiState: IxraLorUiState) {
        activity.showDialog(
            ToastUtils.getString(R.string.digital_manager_delete_content),
            uiState.imageUrl,
            uiState.imageTipText,
            ActivityTaskRunnable(0, activity, uiState)
        )
    }
}
