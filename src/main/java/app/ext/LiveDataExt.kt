package app.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** Each value as Result.success; an error ends the flow with one Result.failure. */
fun <T> Flow<T>.toLiveData(): LiveData<Result<T>> =
    map { Result.success(it) }
        .catch { emit(Result.failure(it)) }
        .asLiveData()
