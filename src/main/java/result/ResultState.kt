package result

/** The outcome of a repository load, as its flows emit it. */
sealed class ResultState<out T> {
    class ImageResultSuccess<out T>(val data: T?) : ResultState<T>()

    class ImageResultFailure(val error: Throwable?) : ResultState<Nothing>()

    /** An error the server reported for the load (the lists show it as their 300001/300005 codes). */
    class ImageResultError(val exception: Throwable?) : ResultState<Nothing>()
}
