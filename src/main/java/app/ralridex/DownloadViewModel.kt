/*
 * Keeps one state flow for paid image downloads: refreshBalance puts the two download prices into
 * progress and limit and the diamond balance into totalBytes, and status carries outcome codes.
 * downloadFile fetches the image on the IO dispatcher and charges for it through
 * localSource.consume(index). DownloadCollector then saves the image to the gallery and subtracts
 * the charged price locally. isWithinLimit and isOtherWithinLimit compare each price with the
 * balance. Longer work runs in viewModelScope through action classes that receive this view model.
 */
package app.ralridex

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.Logger
import result.ResultState
import app.sync.ImageRepository
import app.sync.LocalRepository
import app.sync.ThirdPartyRepository
import app.sync.Toaster
import app.model.ImageItem
import app.util.DebugFlags
import app.util.FileUtils
import app.util.ToastUtils
import com.valnonix.ai.camera.ui.again.RalriDexActivity
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadViewModel : ViewModel() {
    val tag = DownloadViewModel::class.simpleName
    val dataSource = ImageRepository()
    val localSource = LocalRepository()
    val networkClient = Toaster()
    val fileStore = ThirdPartyRepository()
    /**
     * Public so that collectors and action classes can read or update it directly; state and
     * uiStateFlow return this same mutable flow, unlike the read-only uiState.
     */
    val _uiState = MutableStateFlow(RalriDexUiState())
    val uiState = _uiState.asStateFlow()
    val state get() = _uiState
    val uiStateFlow get() = _uiState

    suspend fun fetchCollect(imageTaskId: String) = FetchCollectCoroutine(this, imageTaskId).invoke()

    /** The download prices, then the diamonds (ObserveStatesAction), fetched again on every resume. */
    suspend fun refreshBalance() {
        // A failing balance() call is swallowed, so both prices stay unchanged, but the diamonds
        // are still fetched.
        runCatching { localSource.balance() }.onSuccess { info ->
            _uiState.update { it.copy(progress = info.downloadPrice, limit = info.hdDownloadPrice) }
        }
        ObserveStatesAction(this).run()
    }

    // Polls every five seconds until a non-empty list is returned.
    suspend fun fetchList(path: String): List<ImageItem> {
        while (true) {
            delay(5000L)
            try {
                val result = dataSource.fetch(path)
                // Continuing here waits another five seconds before the next try.
                if (result.data?.items.isNullOrEmpty()) continue
                return result.data?.items!!
            } catch (e: Exception) {
                // A failed fetch only sets status 900001 and polling goes on; the loop ends only
                // with a non-empty list or coroutine cancellation.
                updateStatus(900001)
            }
        }
    }

    fun startWork(context: RalriDexActivity) {
        viewModelScope.launch {
            ContextLoadCoroutine(this@DownloadViewModel, context).invoke()
        }
    }

    fun getProgress(): Int {
        return this._uiState.value.progress
    }

    fun getLimit(): Int {
        return this._uiState.value.limit
    }

    fun getTotalBytes(): Long {
        return this._uiState.value.totalBytes
    }

    /**
     * Compares the standard price with the diamond balance: price 10 with balance 10 gives true,
     * and with balance 9 gives false.
     */
    fun isWithinLimit(): Boolean {
        return this._uiState.value.progress <= this._uiState.value.totalBytes
    }

    fun isOtherWithinLimit(): Boolean {
        return this._uiState.value.limit <= this._uiState.value.totalBytes
    }

    suspend fun downloadFile(context: Context, id: String, index: Int) {
        val pathFlow = flow {
            // A null directory or a failed download throws upstream of catch, so it reaches the
            // collector as ImageResultFailure and sets status 900001.
            val downloadDir = context.getExternalFilesDir("download")?.path!!
            val savedPath = withContext(Dispatchers.IO) {
                downloadImage(downloadDir, id)
            }
            emit(savedPath)
        }
        // Each emission of the consume flow is mapped back to the saved path.
        // The price is taken once the image is here; a refused payment (too few diamonds) saves nothing.
        pathFlow.flatMapMerge { savedPath ->
            localSource.consume(index).map { paid ->
                if (paid is ResultState.ImageResultSuccess) ResultState.ImageResultSuccess(savedPath) else paid
            }
        }.catch { emit(ResultState.ImageResultFailure(it)) }.collect(DownloadCollector(context, this, index))
    }

    private fun downloadImage(dir: String, url: String): String {
        // Names the file after the last segment of url, so ".../img/cat.png" gives cat.png, or
        // image.png when url ends with '/'; an existing file with that name is overwritten.
        val file = java.io.File(dir, url.substringAfterLast('/').ifEmpty { "image.png" })
        file.parentFile?.mkdirs()
        // This is blocking network and disk work, which is why downloadFile calls it on
        // Dispatchers.IO; use closes both streams even when copying fails.
        java.net.URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }

    fun startProcessing(context: RalriDexActivity) {
        viewModelScope.launch {
            ImageTaskLoadAction(this@DownloadViewModel, context).load()
        }
    }

    fun updateStatus(i: Int) {
        _uiState.update { it.copy(status = i) }
    }

    /**
     * The index c picks which price is subtracted after a paid save: 0 means progress, and any
     * other value means limit.
     */
    class DownloadCollector(private val context: Context, private val viewModel: DownloadViewModel, private val c: Int) : FlowCollector<ResultState<Any>> {
        override suspend fun emit(value: ResultState<Any>) {
            if (value is ResultState.ImageResultSuccess) {
                // A null or empty saved path counts as a failure, and nothing is saved.
                if (!TextUtils.isEmpty(value.data as CharSequence?)) {
                    FileUtils.saveToGallery(value.data as String, context)
                    ToastUtils.show(R.string.paint_detail_download_success)
                    viewModel._uiState.update {
                        // Deducts locally instead of fetching the balance again: a balance of 50
                        // with c of 1 and a limit of 20 leaves totalBytes at 30.
                        val cost = if (c == 0) it.progress else it.limit
                        it.copy(totalBytes = it.totalBytes - cost, status = 900002)
                    }
                } else {
                    viewModel.updateStatus(900001)
                }
            }
            if (value is ResultState.ImageResultFailure) {
                if (DebugFlags.isDebug()) {
                    val localizedMessage = value.exception?.localizedMessage ?: ""
                    Logger.error(value.exception, "[REFACE_TAG] $localizedMessage")
                }
                viewModel.updateStatus(900001)
            }
        }
    }
}

/** The amounts that the download buttons read as properties. */
val DownloadViewModel.progress: Int get() = getProgress()
val DownloadViewModel.limit: Int get() = getLimit()
val DownloadViewModel.totalBytes: Long get() = getTotalBytes()
