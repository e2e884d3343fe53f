/*
 * Set-default click callback that passes the clicked entry's state straight to handleUiState.
 */
package com.valnonix.ai.camera.ui.ixralor

import app.ixralor.ui.IxraLorUiState

class UiStateHandler(private val activity: IxraLorManagerActivity) :
    (IxraLorUiState) -> Unit {
    override fun invoke(uiState: IxraLorUiState) {
        activity.handleUiState(uiState)
    }
}
