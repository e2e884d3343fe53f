// Build placeholder: src/main/java/app/profile/ModifyUserInfoFragment.kt is not in the build yet.
package app.profile

import androidx.fragment.app.DialogFragment

class ModifyUserInfoFragment : DialogFragment()
