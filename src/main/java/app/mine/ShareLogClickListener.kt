/*
 * Shares the app's log file through the system chooser when the item is tapped. The tap must pass
 * the 300 ms per-view debounce, and the share happens only while AppDebugFlags.DEBUG_LOG is set.
 * The file sits in the app-specific external files directory under LogFiles.FILE_NAME. It is
 * turned into a Uri and sent as a stream in a send intent.
 */
package app.mine

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Checkable
import androidx.core.content.FileProvider
import com.valnonix.ai.camera.app.App
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder
import flags.AppDebugFlags
import logs.LogFiles
import java.io.File

/**
 * 分享日志
 */
class ShareLogClickListener(view: MineFuncItemView, val fragment: MineNoVipFragment) : View.OnClickListener{
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        val singleClickTimeout = currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L
        if (singleClickTimeout || view is Checkable) {
            AppContextHolder.setSingleClickTime(view,currentTimeMillis)
            val mineFuncItemView = view as MineFuncItemView
            // When DEBUG_LOG is off, a tap still records its click time but shares nothing.
            if (AppDebugFlags.DEBUG_LOG) {
                val uri: Uri
                // getExternalFilesDir(null) can return null when external storage is unavailable.
                // File then treats the parent as absent and uses the name alone.
                val file = File(App.instance.getExternalFilesDir(null), LogFiles.FILE_NAME)
                uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                        App.instance,
                        App.instance.packageName + ".fileProvider",
                        file
                    )
                } else {
                    Uri.fromFile(file)
                }
                // This is the ACTION_SEND action with a text MIME type, and the log Uri is placed
                // in EXTRA_STREAM.
                val shareIntent = Intent("android.intent.action.SEND")
                shareIntent.type = "text/*"
                shareIntent.putExtra("android.intent.extra.STREAM", uri)
                // Wrapped in a chooser titled with common_share, so the user picks the target app.
                fragment.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        fragment.getString(R.string.common_share)
                    )
                )
            }
        }
    }
}
