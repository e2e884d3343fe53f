package app.log

// Not in the build yet (job J34, the photo tools): R8 merged the photo tools' DataCallback and
// PhotoPresenter implementation into AppLogger (`open class AppLogger : DataCallback, PhotoPresenter`).
// Moved out of AppLogger.kt so that the logger and its clipboard helper build without
// app.callback.DataCallback, app.data.dao.PhotoPresenter, app.function.FunctionItem and
// LogRequester, which are not written yet. They come back with those, in the class that the photo
// tools use.

import app.callback.DataCallback
import app.data.dao.PhotoPresenter
import app.function.FunctionItem
import util.ToastUtils
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class AppLoggerPhotoTools : DataCallback, PhotoPresenter {

    override fun onData(data: Any?) {

    }

    override fun onList(data: MutableList<*>) {
    }

    /**
     * Runs the request on the IO dispatcher, so callers may invoke this from the main thread.
     */
    override suspend fun generateReply(functionItem: FunctionItem, path: String): Result<Any?> {
        return withContext(Dispatchers.IO) {
            LogRequester.request(functionItem, path)
        }

    }

    override fun onPageLoaded(page: Int, data: List<*>, isLast: Boolean) {
    }

    /**
     * Builds a new list on each call, in display order: repair first, then coloring.
     */
    override fun getFunctionItems(): ArrayList<FunctionItem> {
        val functionList = ArrayList<FunctionItem>()
        val repair = FunctionItem(
            name = "照片修复",
            iconDrawable = ToastUtils.getDrawable(R.drawable.ic_transform_photo_repair),
            privilegeTagType = 4
        )
        functionList.add(repair)

        val coloring = FunctionItem(
            name = "黑白照片上色",
            iconDrawable = ToastUtils.getDrawable(R.drawable.ic_transform_photo_coloring),
            privilegeTagType = 3
        )
        functionList.add(coloring)
        return functionList

    }
}
