package app.member2

import android.view.View
import com.valnonix.ai.camera.ui.calmevex.FenroDorHeadSelectActivity

class DispatchClickListener(
    val mode: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any mode needs a FenroDorHeadSelectActivity; a mismatch throws ClassCastException. Mode 0
        // (R8 merged it in) is the member price page's agreement toggle, MemberPriceAgreeClickListener.
        when (mode) {
            else -> {
                (target as FenroDorHeadSelectActivity).run {
                    finish()
                }
            }
        }
    }
}
