/*
 * Keeps a small text log file and serves the photo functions and their replies. Everything lives
 * in the companion object: the caller sets logDir, logFileName and logHeader first, and then
 * logThrowable or writeLog append comma-joined lines to that file. Both logging methods are
 * synchronized on the companion object, so concurrent calls write whole lines one at a time. The
 * instance methods run a LogRequester request on the IO dispatcher and build the fixed list of two
 * function items.
 */
package app.log

import android.content.ClipData
import android.content.ClipboardManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.callback.DataCallback
import app.data.dao.PhotoPresenter
import app.function.FunctionItem
import app.res.ToastUtils
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter

open class AppLogger : DataCallback, PhotoPresenter {

    companion object {
        @JvmField
        var logDir = ""

        //log 的文件名称
        @JvmField
        var logFileName = ""

        @JvmField
        var logHeader = ""

        @JvmField
        var instance: AppLogger? = null

        @JvmStatic
        fun copyToClipboard(context: FragmentActivity, text: String) {
            // Passing the activity as context gets the clipboard service; if the service is
            // unavailable, the safe call below leaves the clipboard unchanged.
            val clipboard =
                ContextCompat.getSystemService(
                    context,
                    ClipboardManager::class.java
                )
            val clip = ClipData.newPlainText("clipboard", text)
            clipboard?.setPrimaryClip(clip)
        }

        @JvmStatic
        @Synchronized
        fun logThrowable(throwable: Throwable?) {
            // A null throwable still writes a line holding only the header and a trailing ", ", so
            // the call is recorded.
            val messages = ArrayList<String>()
            if (throwable != null) {
                val sw = StringWriter()
                // The whole stack trace, including any causes, becomes a single list entry, and
                // its embedded newlines go into the file unchanged.
                throwable.printStackTrace(PrintWriter(sw))
                messages.add(sw.toString())
            } else {
                messages.add("")
            }
            writeLog(messages)
        }

        /**
         * 写入日志到文件
         */
        @JvmStatic
        @Synchronized
        fun writeLog(msg: ArrayList<String>) {
            // Writes nothing when either logFileName or logHeader is empty.
            if (logFileName.isEmpty() || logHeader.isEmpty()) {
                return
            }
            // The header comes first and each message follows it after ", ", so header "H" with
            // messages ["a", "b"] gives "H, a, b\n".
            val sb = StringBuffer()
            sb.append(logHeader)

            msg.forEach {
                sb.append(", $it")
            }
            sb.append("\n")
            try {
                val dir = File(logDir) //日志保存路径
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(logDir, logFileName)
                if (!file.exists()) {
                    file.createNewFile()
                }
                // The cap is 51200. Example: a 51000-byte file and a 300-character line give
                // 51300, so the file is truncated and holds only the new line; a 100-character
                // line would be appended instead.
                val fileMaxSize = 1024 * 50L
                var fw: FileWriter? = null
                // This compares the character count of the new line with the file's current length
                // in bytes.
                if (file.length() + sb.length <= fileMaxSize) {
                    //续写文件
                    fw = FileWriter(file, true)
                } else {
                    //替换文件
                    fw = FileWriter(file)
                }
                try {
                    fw.write(sb.toString())
                    fw.flush()
                } finally {
                    // Closing in finally releases the file handle even when the write fails. Any
                    // exception from mkdirs, createNewFile or the writer is then swallowed, so
                    // logging never throws to the caller.
                    fw.close()
                }

            } catch (ignored: Exception) {
            }
        }
    }

    override fun onData(data: Any?) {

    }

    override fun onList(data: MutableList<*>) {
    }

    override suspend fun generateReply(functionItem: FunctionItem, path: String): Result<Any?> {
        // The caller suspends while the request runs on the IO dispatcher, and it gets the
        // request's Result unchanged.
        return withContext(Dispatchers.IO) {
            LogRequester.request(functionItem, path)
        }

    }

    override fun onPageLoaded(page: Int, data: List<*>, isLast: Boolean) {
    }

    override fun getFunctionItems(): ArrayList<FunctionItem> {
        // A new list is built on each call, with the repair item first (privilegeTagType 4) and
        // the coloring item second (privilegeTagType 3).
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
