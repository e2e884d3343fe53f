package app.account

import androidx.activity.q_2
import com.valnonix.ai.camera.ui.splash.SplashActivity
import app.member.MemberHelper
import hh.launch

class SplashInitCoroutine(private val activity: SplashActivity) {

    suspend fun run() {
        val vm = activity.viewModel

        // User loading runs in its own coroutine, so the VIP refresh starts without waiting for
        // it.
        q_2.d(vm).launch {
            (UserLoadCoroutine(vm).run())
        }

        (MemberHelper.refreshVipStatus())
    }
}
