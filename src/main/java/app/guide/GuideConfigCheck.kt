/*
 * Callback that sends the guide screen to its next page, without the ad flag, only when all three
 * checks below pass.
 */
package app.guide

import android.text.TextUtils
import com.valnonix.ai.camera.ui.guide.GuideActivity
import config.AppConfig
import app.member.MemberHelper

class GuideConfigCheck(
    val activity: GuideActivity
) : Function0<Unit> {
    override fun invoke() {
        // 已登录、配置开关打开且 token 为空时，直接进入下一页
        if (AppConfig.isLoggedIn &&
            MemberHelper.configBean.isVip?.invoke() == true &&
            TextUtils.isEmpty(AppConfig.getInstance().token())
        ) {
            activity.routeToNextPage(isAd = false)
        }
    }
}
