package app.home

import androidx.lifecycle.ViewModel
import app.sync.AvatarRepository

class LazyModelViewModel : ViewModel() {

    /**
     * Built on first access, once per view model instance.
     */
    val lazyModel by lazy {
        AvatarRepository()
    }

}
