/*
 * Keeps member settings as properties backed by PreferenceDelegate, each stored under its own key
 * with a default that is returned until a value is written. Two properties are private. Outside
 * code reads the WeChat bind flag through a getter and can only set it to true.
 */
package app.member

import app.prefs.PreferenceDelegate

object MemberPrefs {
    /**
     * Read only through isShowWechatBindDialog2; markWechatBindDialogShown is the only writer here
     * and sets it to true.
     */
    private var isShowWechatBindDialog: Boolean by PreferenceDelegate("member_isShowWechatBindDialog", false)// 是否展示绑定微信弹窗

    private var user: UserBean by PreferenceDelegate("member_user", UserBean())// 用户信息

    var isReportUserIbu: Boolean by PreferenceDelegate("member_is_report_user_ibu", false)

    /**
     * The default is 24 * 10 hours in milliseconds: 864,000,000 ms, which is 240 hours.
     */
    var couponCountdownMs: Long by PreferenceDelegate("member_couponCountdownMs", 24 * 10 * 60 * 60 * 1000L)// 优惠券倒计时时间

    var freeTrialCount: Int by PreferenceDelegate("free_trial_count", 0)// 剩余免费试用的次数

    var agreeButton: Boolean by PreferenceDelegate("member_agreeButton", false)

    /**
     * 获取 agreeButton 的值
     */
    fun getAgreeButton2(): Boolean {
        return agreeButton
    }

    /**
     * 获取剩余免费试用的次数
     */
    fun getFreeTrialCount2(): Int {
        return freeTrialCount
    }

    /**
     * 获取是否展示绑定微信弹窗
     */
    fun isShowWechatBindDialog2(): Boolean {
        return isShowWechatBindDialog
    }

    /**
     * 将是否展示绑定微信弹窗设为 true
     */
    fun markWechatBindDialogShown() {
        isShowWechatBindDialog = true
    }
}
