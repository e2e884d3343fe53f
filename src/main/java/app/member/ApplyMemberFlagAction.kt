package app.member

class ApplyMemberFlagAction(private val fragment: LoadingFragment) : () -> Unit {
    override fun invoke() {
        fragment.run {
            val configBean = AppConfigHolder.configBean
            val isMember = configBean.applyMemberFlag?.invoke() ?: false
            onLoadingStateChanged(isMember)
        }
    }
}
