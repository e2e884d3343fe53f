/*
 * Starts user loading in the view model's scope without waiting for it, then refreshes VIP status
 * in the calling coroutine, so both run at the same time.
 */
package app.account

import androidx.lifecycle.viewModelScope
import com.valnonix.ai.camera.ui.splash.SplashActivity
import app.member.MemberHelper
import kotlinx.coroutines.launch

class SplashInitCoroutine(private val activity: SplashActivity) {

    suspend fun run() {
        val vm = activity.viewModel

        vm.viewModelScope.launch {
            (UserLoadCoroutine(this, vm).run())
        }

        (MemberHelper.refreshVipStatus())
    }
}
