/*
 * Saves the rendered share card to the device when the save icon is tapped. Inside a coroutine on
 * the fragment's lifecycle scope, it draws the shareContent view into a bitmap, writes the bitmap
 * under the download path and asks for a media scan. It then shows a success toast.
 */
package app.share

import android.graphics.Bitmap
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.xmhl.photoart.baibian.R
import ext.getSingleClickTime
import ext.setSingleClickTime
import app.storage.FileExt
import helper.BundleUtils
import kotlinx.coroutines.launch
import app.util.ImageSaver
import tools.ToastUtils
import util.drawToBitmap2

class SaveImageClickListener(
    private val view: ImageView,
    private val fragment: ShareDetailFragment):View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - view.getSingleClickTime() > 300 || view is Checkable) {
            view.setSingleClickTime(currentTimeMillis)
            (view as? ImageView)?.let { ivSaveImage ->
                val context = fragment.context ?: return
                // 三步曲：视图 → 位图 → 文件
                fragment.lifecycleScope.launch {
                    // ARGB_8888 keeps the alpha channel at four bytes per pixel.
                    val bitmap = fragment.binding.shareContent.drawToBitmap2(Bitmap.Config.ARGB_8888)
                    val name = FileExt.getDownloadPath(context)
                    val file = ImageSaver.saveBitmap(bitmap, name)
                    BundleUtils.scanFile(context, file)
                    ToastUtils.showToast(R.string.paint_detail_download_success)
                }
            }
        }
    }
}
