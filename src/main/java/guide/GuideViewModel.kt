/*
 * Holds one AvatarRepository, created on first access and kept while this view model lives.
 */
package guide

import androidx.lifecycle.ViewModel
import app.sync.AvatarRepository

class GuideViewModel : ViewModel() {
    val repository: AvatarRepository by lazy { AvatarRepository() }
}
