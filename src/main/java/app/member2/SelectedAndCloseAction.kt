package app.member2

/**
 * Callback that ticks the MemberFragment's agreement check, then runs runAfterAgreement.
 */
class SelectedAndCloseAction(
    val fragment: MemberFragment
) : () -> Unit {
    override fun invoke() {
        fragment.binding.agreeCheck.isSelected = true
        fragment.runAfterAgreement()
    }
}
