/*
 * Lets a build with debug logging share its log file. A click on the item view, debounced by 300
 * ms, sends the file from the app's external files directory through the system share chooser.
 * When AppDebugFlags.DEBUG_LOG is false, the click only records its time.
 */
package app.mine

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Checkable
import androidx.core.content.FileProvider
import app.common.AppContextHolder
import com.valnonix.ai.camera.app.App
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import com.xmhl.photoart.baibian.R
import flags.AppDebugFlags
import java.io.File
import logs.LogFiles

class ShareFileClickListener(view: MineFuncItemView, @JvmField val owner: VipFragment) : View.OnClickListener {
    @JvmField
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTimeMillis)
            if (AppDebugFlags.DEBUG_LOG) {
                val file = File(App.instance.getExternalFilesDir(null), LogFiles.FILE_NAME)
                val uriForFile = if (Build.VERSION.SDK_INT >= 24) FileProvider.getUriForFile(
                    App.instance,
                    "${App.instance.packageName}.fileProvider",
                    file)
                else Uri.fromFile(file)

                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/*"
                intent.putExtra(Intent.EXTRA_STREAM, uriForFile)
                owner.startActivity(Intent.createChooser(intent, owner.getString(R.string.common_share)))
            }
        }
    }
}
