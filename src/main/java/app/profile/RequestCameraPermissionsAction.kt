/*
 * A no-argument action that asks for camera and media permissions for the dialog's activity. Only
 * when all of them are granted does it open the camera picker, send the picked image to the
 * presenter's onImagePicked and close the dialog.
 */
package app.profile

import android.Manifest
import android.os.Build
import media.MediaPicker
import com.permissionx.guolindev.PermissionMediator as PermissionRequester
import permission.camera.CameraPermissionReason
import ui.dialog.PicSelectDialog

/**
 * 请求拍照相关权限
 *
 * - Android 13 及以上：CAMERA + READ_MEDIA_VIDEO + READ_MEDIA_IMAGES
 * - Android 13 以下：CAMERA + READ_EXTERNAL_STORAGE + WRITE_EXTERNAL_STORAGE
 *
 * @property host 选择图片的弹窗
 * @property presenter 使用该组件的页面
 */
class RequestCameraPermissionsAction(
    private val host: PicSelectDialog,
    private val presenter: ModifyUserInfoFragment
) : Function0<Unit> {
    override fun invoke() {
        // A dialog with no activity has nothing to request permissions from, so the action does
        // nothing.
        val activity = host.activity ?: return
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        val request = PermissionRequester(activity).permissions(*permissions)
        // The rationale is attached before request() is called, so it is in place when the
        // permission flow starts.
        request.onExplainRequestReason(CameraPermissionReason.DEFAULT)
        request.request { isAllGranted, _, _ ->
            if (isAllGranted) {
                // maxSize is 20 * 1024 = 20480, in whatever unit MediaPicker uses.
                MediaPicker.pickWithCamera(host, maxSize = 20 * 1024,
                    onData = presenter::onImagePicked
                )
                // Dismissal happens only in the granted branch, so a denial leaves the dialog open
                // for another try.
                host.dismiss()
            }
        }
    }
}
