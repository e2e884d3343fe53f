package app.member2

import android.view.View

/**
 * The member price page's agreement toggle: R8 had merged it into DispatchClickListener (mode 0).
 * Not in the build: MemberPriceFragment exists nowhere and nothing sets this listener.
 */
// DispatchClickListener as R8 left it:
// Mode 0 needs a MemberPriceFragment target, any other mode a
// FenroDorHeadSelectActivity; a mismatch throws ClassCastException.
class MemberPriceAgreeClickListener(val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        (target as MemberPriceFragment).run {
            binding.tvAgree.isSelected = !binding.tvAgree.isSelected
            updatePriceText()
        }
    }
}
