/*
 * Lets a ViewModelProvider build CommunityViewModel with the given owner id; any class not
 * assignable from CommunityViewModel throws IllegalArgumentException.
 */
package community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 社区 ViewModel 工厂类,用于创建 CommunityViewModel 实例
 */
class CommunityViewModelFactory(private val ownerId: Int) : ViewModelProvider.Factory {
    /**
     * The unchecked cast relies only on the isAssignableFrom test.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CommunityViewModel::class.java)) {
            return CommunityViewModel(ownerId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
