package app.account

import androidx.lifecycle.h0_2
import androidx.lifecycle.y0_2
import app.sync.AccountRepository
import app.sync.AvatarRepository
import java.util.concurrent.atomic.AtomicBoolean
import model.TrainResultBean

/**
 * Holds the result of the default user lookup.
 */
class UserViewModel : y0_2() {

    /**
     * Created on first access.
     */
    val userStore: AvatarRepository by lazy { AvatarRepository() }

    val repository: AccountRepository by lazy { AccountRepository() }
    private val delivered = AtomicBoolean(false)

    val result = h0_2<Result<TrainResultBean>>()

    // Only the first result is delivered; later ones are dropped
    fun postResult(value: Result<TrainResultBean>) {
        // getAndSet lets exactly one caller win, even when the load and the timeout post at the
        // same time.
        if (!delivered.getAndSet(true)) {
            result.i(value)
        }
    }

}
