package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sync.AccountRepository
import app.sync.AvatarRepository
import java.util.concurrent.atomic.AtomicBoolean
import model.TrainResultBean

/**
 * Holds the result of the default user lookup.
 */
class UserViewModel : ViewModel() {

    /**
     * Created on first access.
     */
    val userStore: AvatarRepository by lazy { AvatarRepository() }

    val repository: AccountRepository by lazy { AccountRepository() }
    private val delivered = AtomicBoolean(false)

    val result = MutableLiveData<Result<TrainResultBean>>()

    // Only the first result is delivered; later ones are dropped
    fun postResult(value: Result<TrainResultBean>) {
        // getAndSet lets exactly one caller win, even when the load and the timeout post at the
        // same time.
        if (!delivered.getAndSet(true)) {
            result.postValue(value)
        }
    }

}
