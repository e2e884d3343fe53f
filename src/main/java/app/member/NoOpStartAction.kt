package app.member

/**
 * Empty start action handed to [WeChatAuthCallback] by [MemberHelper.startWeChatAuth].
 * Invoking it does nothing.
 */
internal object NoOpStartAction : Function0<Unit> {
    /**
     * This lets WeChatAuthCallback.onStart log without doing any extra work.
     */
    override fun invoke() {}
}
