package app.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import result.ResultState

/**
 * The wrapper put before every repository collect: ImageResultError while the request runs (the
 * collectors show their loading state), then each value becomes ImageResultSuccess, a failure one
 * ImageResultFailure.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<Any?>.asResultState(): Flow<ResultState<T>> =
    map { ResultState.ImageResultSuccess(it as T?) as ResultState<T> }
        .onStart { emit(ResultState.ImageResultError(null)) }
        .catch { emit(ResultState.ImageResultFailure(it)) }
