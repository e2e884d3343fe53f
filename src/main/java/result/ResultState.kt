package result

/** The outcome of a repository load, as its flows emit it. */
sealed class ResultState<out T> {
    class ImageResultSuccess<out T>(val data: T?) : ResultState<T>()

    class ImageResultFailure(val error: Throwable?) : ResultState<Nothing>() {
        /** The error under the name that most collectors read. */
        val exception: Throwable? get() = error
    }

    /** The load is running (the collectors show it as their loading codes, 300001/300005). */
    class ImageResultError(val exception: Throwable?) : ResultState<Nothing>()
}
