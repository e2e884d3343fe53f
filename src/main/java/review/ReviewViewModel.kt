/*
 * Gives each ReviewViewModel its own PublishRepository, kept for the ViewModel's lifetime.
 */
package review

import androidx.lifecycle.ViewModel

class ReviewViewModel: ViewModel() {
    //审核模块Repository
    val repository = PublishRepository()
}
