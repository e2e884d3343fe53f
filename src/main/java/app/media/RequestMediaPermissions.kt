/*
 * Chooses camera and media-read permissions by SDK level and requests them through PermissionX.
 * Settings redirects go to PermissionPolicy, and results go to MediaPermissionResultHandler.
 */
package app.media

import android.Manifest
import android.os.Build
import com.permissionx.guolindev.PermissionX
import app.policy.PermissionPolicy
import ui.dialog.PicSelectDialog

/**
 * 申请相机与媒体读取权限，Android 13 起使用细分的媒体权限。
 */
class RequestMediaPermissions(
    private val fragment: PicSelectDialog,
    private val presenter: DigitalMultipleFaceDetectFragment,
) : () -> Unit {
    override fun invoke() {
        // If the dialog has no activity, it returns silently and no request is made.
        val activity = fragment.activity ?: return
        val permissions: Array<String> = if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(
                Manifest.permission.CAMERA,
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_IMAGES",
            )
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
            )
        }
        val request = PermissionX.init(activity).permissions(*permissions)
        // This is registered before request() so that it applies to this request.
        request.onForwardToSettings(PermissionPolicy)
        request.request(MediaPermissionResultHandler(fragment, presenter))
    }
}
