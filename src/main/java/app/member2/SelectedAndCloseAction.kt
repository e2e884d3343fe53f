package app.member2

class SelectedAndCloseAction(
    val fragment: MemberFragment2
) : () -> Unit {
    /**
     * Ticks the agreement first, then continues exactly as an already-ticked tap would.
     */
    override fun invoke() {
        fragment.binding.ivAgree.isSelected = true
        fragment.runAfterAgreement()
    }
}
