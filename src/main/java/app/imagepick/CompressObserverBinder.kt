/*
 * Wires a CompressObserver so that a finished file list goes to the callback unchanged, while any
 * error reports null.
 */
package app.imagepick

import app.compress.CompressObserver
import app.facedetect.ProcessImageCoroutine.ResultCallback

class CompressObserverBinder(
    private val callback: ResultCallback
) : Function1<CompressObserver, Unit> {
    override fun invoke(observer: CompressObserver) {
        observer.fileListCallback = { fileList -> callback(fileList) }
        observer.errorCallback = { _, errorMessage -> callback(null) }

    }
}
