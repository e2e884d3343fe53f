package result

/** The outcome of a repository load, as its flows emit it. */
sealed class ResultState<out T> {
    class ImageResultSuccess<out T>(val data: T?) : ResultState<T>()

    class ImageResultFailure(val error: Throwable?) : ResultState<Nothing>()
}
