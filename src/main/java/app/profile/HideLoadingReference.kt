/*
 * Function object that hides the loading view inside the fragment's binding when invoked.
 */
package app.profile

import app.common.hide

class HideLoadingReference(val binding: ModifyUserInfoFragment) : () -> Unit {
    override fun invoke() {
        val loading = binding.binding.loading
        loading.hide()
    }
}
