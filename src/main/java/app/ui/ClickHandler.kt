/*
 * Routes clicks by the integer type given at construction and casts target to the class that
 * branch expects. Type 0 toggles password masking on an UpdateNicknameSuspend's edit text. Type 1
 * handles camera permission for the PictureSelectorActivity behind a PictureBaseActivityExt
 * callback. Any other value shows a PayDialog on a SubInfoActivity. A target of the wrong class
 * throws ClassCastException when the click happens.
 */
package app.ui

import android.Manifest
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.pay.PayDialog
import com.google.gson.internal.e_2
import com.luck.picture.lib.PictureSelectorActivity
import com.tools.pay.ui.SubInfoActivity
import com.xmhl.photoart.baibian.R
import permissions.PermissionCompat

class ClickHandler(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val records = target as UpdateNicknameSuspend
                // A null edit text makes the click a no-op. The cursor position is saved so it can
                // be put back after the transformation is swapped.
                val cursorIndex = records.editText?.selectionEnd ?: return@onClick
                if (records.editText?.transformationMethod is PasswordTransformationMethod) {
                    records.editText?.transformationMethod = null
                } else {
                    records.editText?.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // A negative selectionEnd, which means there is no selection, is not restored.
                if (cursorIndex >= 0) records.editText?.setSelection(cursorIndex)
                // refreshState runs after the toggle, so it sees the new masking state.
                records.refreshState()
            }

            1 -> {
                (target as PictureBaseActivityExt).callback?.let { it1 ->
                    val selectorActivity = it1 as PictureSelectorActivity
                    // A null callback makes this branch do nothing. When e_2.h returns true for
                    // CAMERA, W is called directly.
                    if (e_2.h(selectorActivity, Manifest.permission.CAMERA)) {
                        selectorActivity.W()
                    } else {
                        // Request code 2 identifies this camera request when the permission result
                        // comes back to the activity.
                        PermissionCompat.requestPermissions(
                            selectorActivity,
                            arrayOf(
                                Manifest.permission.CAMERA
                            ), 2
                        )
                    }
                }
            }

            else -> {
                // This branch catches every type other than 0 and 1.
                val activity = target as SubInfoActivity
                val pay = PayDialog(activity)
                pay.setContent(activity.getString(R.string.pay_sdk_cancel_sub_desc))
                // The confirm action sets the static needResumeRequest flag before
                // openSubscriptions runs, so code that reads the flag afterward sees true.
                pay.setConfirmButton(activity.getString(R.string.ok)) {
                    SubInfoActivity.needResumeRequest = true
                    openSubscriptions(activity)
                }
                pay.show()
            }
        }
    }
}
