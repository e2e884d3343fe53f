/*
 * Makes standalone scopes that nothing here cancels, so whoever creates one owns it.
 */
package coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Long-lived scopes whose children fail independently. */
object CoroutineScopes {
    /**
     * Each call gets a new job; the default dispatcher is Dispatchers.Default.
     */
    @JvmStatic
    fun create(dispatcher: CoroutineDispatcher = Dispatchers.Default): CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatcher)
}
