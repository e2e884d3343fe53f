package app.tasks

import app.member2.MemberFragment

/**
 * Runnable whose [kind] selects the task:
 *   - kind=0 : always fails with a NullPointerException
 *   - other  : starts payment for the member fragment's selected item
 */
class FragmentRunnable(
    private val kind: Int,
    private val target: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            // Nothing receives this call, so it always fails.
            0 -> {
                target as PendingQuery
                emptyList<Any>()
                throw NullPointerException()
            }
            // Clears the pending item, then, if an item is selected and the
            // fragment is attached, starts payment for it.
            else -> {
                val outer = target as MemberFragment
                // Cleared before the checks below, so it is null even when no payment starts.
                outer.pendingAction = null
                val sku = outer.selectedSku ?: return
                // activity is null while the fragment is detached, and then nothing is started.
                val activity = outer.activity ?: return
                outer.viewModel.startPay(activity, sku)
            }
        }
    }
}
