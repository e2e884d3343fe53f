/*
 * A FlowCollector of nullable UserBean values that returns at once and discards every value it
 * receives.
 */
package app.member

import kotlinx.coroutines.flow.FlowCollector

object IgnoreCollector : FlowCollector<UserBean?> {
    override suspend fun emit(value: UserBean?) = Unit
}
