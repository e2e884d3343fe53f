/*
 * Reads the configured member flag, with a missing callback counting as false, and passes it to
 * the fragment's loading-state hook.
 */
package app.member

class ApplyMemberFlagAction(private val fragment: LoadingFragment) : () -> Unit {
    override fun invoke() {
        fragment.run {
            val configBean = MemberHelper.configBean
            val isMember = configBean.isVip?.invoke() ?: false
            onLoadingStateChanged(isMember)
        }
    }
}
