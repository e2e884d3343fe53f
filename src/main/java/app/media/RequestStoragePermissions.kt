/*
 * Follows the same flow as RequestMediaPermissions without the camera permission. It sends
 * settings redirects to StoragePermissionRequest and results to StoragePermissionResultHandler.
 */
package app.media

import android.os.Build
import com.permissionx.guolindev.PermissionX
import app.permission.StoragePermissionRequest
import ui.dialog.PicSelectDialog

/**
 * 申请媒体读取权限，Android 13 起使用细分的媒体权限。
 */
class RequestStoragePermissions(
    private val fragment: PicSelectDialog,
    private val presenter: DigitalMultipleFaceDetectFragment,
) : () -> Unit {
    override fun invoke() {
        // PermissionX needs an activity to start, so a detached dialog makes no request.
        val activity = fragment.activity ?: return
        val permissions: Array<String> = if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_IMAGES",
            )
        } else {
            arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
            )
        }
        val request = PermissionX.init(activity).permissions(*permissions)
        // This is set before request() so that the redirect handler covers this request.
        request.onForwardToSettings(StoragePermissionRequest)
        request.request(StoragePermissionResultHandler(fragment, presenter))
    }
}
