/*
 * Supplies the given fragment as the owner for the view-model store lookup.
 */
package login

import androidx.fragment.app.Fragment

class OwnerProvider(private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any = fragment
}
