/*
 * Callback that ticks the agreement image (ivAgree), then opens the fragment's bind dialog.
 */
package app.member2

class AvatarSelectedAction(
    val fragment: MemberFinalFragment
) : () -> Unit {
    override fun invoke() {
        fragment.binding.ivAgree.isSelected = true
        fragment.showBindDialog()
    }
}
