/*
 * Emits the result of a VIP status refresh into a LiveData builder scope.
 */
package app.member

import androidx.lifecycle.LiveDataScope

internal suspend fun flowCollectorCoroutine(liveDataScope: LiveDataScope<Any?>) {
    liveDataScope.emit(MemberHelper.refreshVipStatus())
}
