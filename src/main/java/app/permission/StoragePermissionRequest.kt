/*
 * Acts as the PermissionX callback for storage permissions that the user has permanently denied.
 * PermissionX calls `onForwardToSettings`, which builds a `PermissionForwardDialog` from the
 * denied list and string resources, then hands it back to the `ForwardScope` to show. The object
 * also carries two shared constants: an array of refresh-header attribute ids and a coroutine
 * `Symbol` marker. The suppressions at the top are what allow use of `Symbol`, which is internal
 * to kotlinx.coroutines.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.permission

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.internal.Symbol
import ui.dialog.PermissionForwardDialog
import util.ToastUtils

object StoragePermissionRequest : ForwardToSettingsCallback {

    @JvmField
    val CLASSICS_HEADER_ATTRS = intArrayOf(
        R.attr.srlAccentColor, R.attr.srlClassicsSpinnerStyle, R.attr.srlDrawableArrow,
        R.attr.srlDrawableArrowSize, R.attr.srlDrawableMarginRight, R.attr.srlDrawableProgress,
        R.attr.srlDrawableProgressSize, R.attr.srlDrawableSize, R.attr.srlEnableLastTime, R.attr.srlFinishDuration,
        R.attr.srlPrimaryColor, R.attr.srlTextFailed, R.attr.srlTextFinish, R.attr.srlTextLoading,
        R.attr.srlTextPulling, R.attr.srlTextRefreshing, R.attr.srlTextRelease, R.attr.srlTextSecondary,
        R.attr.srlTextSizeTime, R.attr.srlTextSizeTitle, R.attr.srlTextTimeMarginTop, R.attr.srlTextUpdate
    )

    /**
     * `Symbol` instances are compared by identity, so this single instance serves as the marker.
     */
    @JvmField
    val CONDITION_FALSE: Any = Symbol("CONDITION_FALSE")

    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {
        // The body text gets the app name as its format argument.
        val dialog = PermissionForwardDialog(
            deniedList,
            ToastUtils.getString(R.string.permission_storage_title),
            ToastUtils.getString(
                R.string.permission_storage_content,
                ToastUtils.getString(R.string.app_name)
            )
        )
        // The dialog goes through the scope, which lets PermissionX handle the settings jump and
        // the re-check after the user returns.
        scope.showForwardToSettingsDialog(dialog)
    }
}
