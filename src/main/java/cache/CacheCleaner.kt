package cache

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import config.AppConfig

/** Drops the user's cached data (on log in, log out, reset); screens showing it load it again. */
object CacheCleaner {
    private val state = MutableLiveData<Long>()

    /** Set to the time of each clear. */
    val cleanState: LiveData<Long> get() = state

    /** The number of the user's avatar trainings still running (the home tab's hourglass). */
    val cleanResult = MutableLiveData<Int>()

    fun clear() {
        AppConfig.clearUser()
        state.postValue(System.currentTimeMillis())
    }
}
