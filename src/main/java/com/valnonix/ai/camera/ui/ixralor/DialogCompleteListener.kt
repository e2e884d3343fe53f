package com.valnonix.ai.camera.ui.ixralor

/** The manager's confirm sheet was confirmed: runs the action it was shown for. */
class DialogCompleteListener(private val runnable: Runnable) : () -> Unit {
    override fun invoke() = runnable.run()
}
