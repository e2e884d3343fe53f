/*
 * Inflates the renewal layout without attaching it, then wraps it in its binding. When
 * attachToRoot is true, the view is added to the container by hand, which then needs a non-null
 * container.
 */
package app.member

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DialogMemberRenewalBinding
import com.xmhl.photoart.baibian.R

object DialogInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogMemberRenewalBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): DialogMemberRenewalBinding {
        val view = inflater.inflate(R.layout.dialog_member_renewal, container, false)
        if (attachToRoot) container!!.addView(view)
        return DialogMemberRenewalBinding.bind(view)
    }

}
