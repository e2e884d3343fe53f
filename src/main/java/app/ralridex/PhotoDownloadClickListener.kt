package app.ralridex

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.common.AppContextHolder
import com.permissionx.guolindev.PermissionX
import com.valnonix.ai.camera.ui.again.RalriDexActivity

/** Needs the media permission (READ_MEDIA_IMAGES from API 33, else storage); then [RalriDexDownloadCallback] decides. */
class PhotoDownloadClickListener(
    private val view: LinearLayoutCompat,
    private val activity: RalriDexActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTime)
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                RalriDexDownloadCallback(activity).onResult(true, listOf(permission), emptyList())
            } else {
                PermissionX.init(activity).permissions(permission).request(RalriDexDownloadCallback(activity))
            }
        }
    }
}
