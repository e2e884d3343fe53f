package app.member2

import android.view.View
import com.valnonix.ai.camera.ui.calmevex.FenroDorHeadSelectActivity

class DispatchClickListener(
    val mode: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Mode 0 needs a MemberPriceFragment target, any other mode a
        // FenroDorHeadSelectActivity; a mismatch throws ClassCastException.
        when (mode) {
            0 -> {
                (target as MemberPriceFragment).run {
                    binding.tvAgree.isSelected = !binding.tvAgree.isSelected
                    updatePriceText()
                }
            }
            else -> {
                (target as FenroDorHeadSelectActivity).run {
                    finish()
                }
            }
        }
    }
}
