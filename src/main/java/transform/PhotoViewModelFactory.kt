package transform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.photo.transform.PhotoTransformViewModel

/** Makes the transform page's view model for its transform type. */
class PhotoViewModelFactory(private val transformType: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PhotoTransformViewModel(transformType) as T
}
