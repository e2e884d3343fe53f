/*
 * Function object that dismisses the given ModifyUserInfoFragment when invoked.
 */
package app.profile

class DismissReference(val binding: ModifyUserInfoFragment) : () -> Unit {
    override fun invoke() {
        binding.dismiss()
    }
}
