/*
 * Holds the repositories and state flows that the reset tasks work on: tasks update resetState
 * through compare-and-set loops while observers read the read-only views.
 */
package app.reset

import android.content.Context
import androidx.lifecycle.ViewModel
import app.member.MemberHelper
import app.sync.AccountRepository
import app.sync.ImageRepository
import app.sync.Repository
import model.ResetState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ResetViewModel : ViewModel() {
    val TAG = this::class.simpleName

    init {
        ImageRepository()
    }

    val repository = Repository()
    val authService = AccountRepository()

    val resetState = MutableStateFlow(ResetState())
    val resetStateFlow: StateFlow<ResetState> = resetState.asStateFlow()

    /**
     * Read once at construction; a null isVip or result yields false.
     */
    val enabledState = MutableStateFlow(MemberHelper.configBean.isVip?.invoke() ?: false)
    val enabledFlow: StateFlow<Boolean> = enabledState.asStateFlow()

    /** Logs out: the server data and the local data are cleared and the guide opens (ResetAppTask). */
    suspend fun logout(context: Context?) = ResetAppTask(this, context).run()

    /**
     * Replaces only status, retrying when another coroutine changed the state between read and
     * write so its other fields aren't lost.
     */
    fun setStatus(code: Int) {
        do {
            val current = resetState.value
            val next = current.copy(status = code)
        } while (!resetState.compareAndSet(current, next))
    }
}
