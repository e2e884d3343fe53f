/*
 * Loads an image by URL through the cache manager, writes it to the download path and passes the
 * file to the media scan helper before a success toast. It returns quietly if loading gives null,
 * and it shows no toast if writing gives null.
 */
package app.calmevex

import app.di.ImageOptions
import app.common.AppContextHolder
import app.di.CacheHolder
import app.ext.BundleUtils
import app.storage.FileExt
import app.util.ImageSaver
import util.ToastUtils
import com.xmhl.photoart.baibian.R

suspend fun saveBitmap(imgUrl: String) {
    val options = ImageOptions.ImageOptionsBuilder().build()
    val bitmap =
        CacheHolder.cacheManager.loadBitmap(imgUrl, options) ?: return
    // Throws if the app context has not been set on AppContextHolder.
    val fileName = FileExt.getDownloadPath(AppContextHolder.getAppContext()!!)
    val file = ImageSaver.save(bitmap, fileName)
    if (file != null) {
        BundleUtils.scanFile(AppContextHolder.getAppContext()!!, file)
        ToastUtils.showToast(R.string.paint_detail_download_success)
    }
}
