package app.calmevex

import androidx.appcompat.widget.a2_2
import app.common.AppContextHolder
import app.di.CacheHolder
import app.files.FileNames
import app.gallery.GalleryUtils
import app.util.ImageSaver
import util.ToastUtils
import com.xmhl.photoart.baibian.R

suspend fun saveBitmap(imgUrl: String) {
    val options = a2_2.a()
    val bitmap =
        CacheHolder.cacheManager.loadBitmap(imgUrl, options) ?: return
    val fileName = FileNames.createImageName(AppContextHolder.getAppContext())
    val file = ImageSaver.save(bitmap, fileName)
    // The gallery insert and the success toast happen only when a file was written.
    if (file != null) {
        GalleryUtils.insertImage(AppContextHolder.getAppContext(), file)
        ToastUtils.showToastRes(R.string.paint_detail_download_success)
    }
}
