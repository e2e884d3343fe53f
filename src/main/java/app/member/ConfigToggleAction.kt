/*
 * Forwards the current VIP flag to the host activity, treating an absent isVip provider as false.
 */
package app.member

class ConfigToggleAction(
    private val activity: MemberHostActivity,
    i: Int,
) : () -> Unit {
    override fun invoke() {
        activity.onVipChanged(MemberHelper.configBean.isVip?.invoke() ?: false)
    }
}
