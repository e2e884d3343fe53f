/*
 * Handles the splash config result for SplashActivity by storing a non-null success value on the
 * activity. After either outcome it sends non-VIP users to the member page and everyone else
 * onward.
 */
package app.account

import bean.TrainResultBean
import com.valnonix.ai.camera.ui.splash.SplashActivity
import app.member.MemberHelper

class SplashConfigCallback(
    private val activity: SplashActivity,
) : ((Result<Any?>) -> Unit) {

    override fun invoke(result: Result<Any?>) {
        if (result.isSuccess) {
            // A non-null value of any other type makes this cast throw.
            val config = result.getOrNull() as TrainResultBean?
            if (config != null) {
                activity.trainResult = config
                activity.isMainShown = true
            }
            if (config?.heads
                    ?.any { it.type == "USER_DEFAULT" } == true
            ) {
                activity.trainResultConsumed = true
            }
            // A null isVip function counts as not VIP.
            if (MemberHelper.configBean.isVip?.invoke() != true) {
                activity.launchMember(800001, "one_z_f", 0, "page_splash")
            } else {
                activity.navigateNext()
            }
        } else if (result.isFailure) {
            if (MemberHelper.configBean.isVip?.invoke() != true) {
                activity.launchMember(800001, "one_z_f", 0, "page_splash")
            } else {
                activity.navigateNext()
            }
        }
    }
}
