// Build placeholder: src/main/java/app/member3/MemberDialog.kt is not in the build yet.
package app.member3

import androidx.fragment.app.DialogFragment

class MemberDialog : DialogFragment() {
    var dismissCallback: (() -> Unit)? = null

    object Factory {
        fun newInstance(reportFuncPrefix: String, pageFrom: String?): MemberDialog = MemberDialog()
    }
}
