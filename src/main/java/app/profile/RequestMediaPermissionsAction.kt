/*
 * A no-argument action that asks for media-read permissions for the dialog's activity. Only when
 * every permission is granted does it open the gallery picker, pass the result to the presenter's
 * onImagePicked and dismiss the dialog.
 */
package app.profile

import android.Manifest
import android.os.Build
import media.MediaPicker
import com.permissionx.guolindev.PermissionMediator as PermissionRequester
import permission.storage.StoragePermissionReason
import ui.dialog.PicSelectDialog

/**
 * 请求读取媒体相关权限
 *
 * - Android 13 及以上：READ_MEDIA_VIDEO + READ_MEDIA_IMAGES
 * - Android 13 以下：READ_EXTERNAL_STORAGE + WRITE_EXTERNAL_STORAGE
 *
 * @property host 选择图片的弹窗
 * @property presenter 使用该组件的页面
 */
class RequestMediaPermissionsAction(
    private val host: PicSelectDialog,
    private val presenter: ModifyUserInfoFragment
) : Function0<Unit> {
    override fun invoke() {
        // Without an attached activity no request can be made, so the action returns silently.
        val activity = host.activity ?: return
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        val request = PermissionRequester(activity).permissions(*permissions)
        // The storage rationale is set before request() starts the flow.
        request.onExplainRequestReason(StoragePermissionReason.DEFAULT)
        request.request { isAllGranted, _, _ ->
            if (isAllGranted) {
                // maxSize is 20 * 1024 = 20480; its unit is defined by MediaPicker.
                MediaPicker.pickFromGallery(host, maxSize = 20 * 1024,
                    onData = presenter::onImagePicked
                )
                // Runs only after a full grant, so a partial or full denial keeps the dialog
                // showing.
                host.dismiss()
            }
        }
    }
}
