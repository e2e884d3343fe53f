package app.member

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** A process-wide ViewModel store for the member module (cleared before each product load). */
object StoreOwner : ViewModelStoreOwner {
    val store = ViewModelStore()

    override val viewModelStore: ViewModelStore
        get() = store
}
