/*
 * Three-state result: success with data, failure with optional cause, or loading.
 */
package app.member

sealed interface Result2<out T> {
    data class Success<out T>(val data: T) : Result2<T>
    data class Error(val exception: Throwable? = null) : Result2<Nothing>
    object Loading : Result2<Nothing>
}
