/*
 * Callback that asks the MemberFragment's view model to load products again.
 */
package app.member2

class ClearSelectionAction(
    val fragment: MemberFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.loadProducts()
    }
}
