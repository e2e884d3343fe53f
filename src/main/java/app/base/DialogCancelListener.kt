package app.base

import android.content.DialogInterface

/** FullScreenDialogFragment's cancel listener: its dialog is not cancellable, so a cancel does nothing more. */
class DialogCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
    }
}
