/*
 * Callback that asks the MemberFinalFragment's view model to load products again.
 */
package app.member2

class ClearAvatarSelectionAction(
    val fragment: MemberFinalFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.loadProducts()
    }
}
