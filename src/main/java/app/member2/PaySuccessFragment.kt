/*
 * Dialog fragment shown after payment that inflates its layout into a view binding and wires the
 * continue button to an optional callback. onCreateView must run before onViewCreated, because
 * binding is lateinit and is first assigned there. A tap on continue passes a 300 ms repeat guard,
 * then calls onContinue if one is set.
 */
package app.member2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import app.base.BaseDialogFragment
import app.common.AppContextHolder
import app.databinding.FragmentMemberPaySuccessBinding
import com.xmhl.photoart.baibian.R

class PaySuccessFragment : BaseDialogFragment() {
    lateinit var binding: FragmentMemberPaySuccessBinding
    /**
     * The host sets this before the user taps; while it is null, continue does nothing.
     */
    var onContinue: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val continueButton = binding.tvContinue
        continueButton.setOnClickListener(ContinueClickListener(continueButton, this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false so the container only supplies layout params; the returned root is
        // attached by the fragment framework.
        binding = FragmentMemberPaySuccessBinding.bind(
            inflater.inflate(
                R.layout.fragment_member_pay_success,
                container,
                false
            )
        )
        return binding.root
    }

    class ContinueClickListener(
        textView: TextView,
        val fragment: PaySuccessFragment
    ) : View.OnClickListener {
        val view: View = textView

        override fun onClick(v: View) {
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = AppContextHolder.getSingleClickTime(view)
            // A Checkable view skips the guard; otherwise taps within 300 ms of the last accepted
            // one are dropped.
            if (currentClickTime - lastClickTime <= 300 && view !is Checkable) return

            AppContextHolder.setSingleClickTime(view, currentClickTime)
            view as TextView
            fragment.onContinue?.invoke()
        }
    }
}
