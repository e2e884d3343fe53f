package app.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import result.ResultState

/**
 * The wrapper put before every repository collect (R8 hosted it in androidx.fragment.app.s0_2 as
 * `e`): each value becomes ImageResultSuccess, a failure one ImageResultFailure.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<Any?>.asResultState(): Flow<ResultState<T>> =
    map { ResultState.ImageResultSuccess(it as T?) as ResultState<T> }
        .catch { emit(ResultState.ImageResultFailure(it)) }
