/*
 * Shows a bottom sheet with a message, a tip and an image read from its arguments bundle, plus
 * cancel and confirm buttons. onCreateView inflates the layout and stores the lateinit binding,
 * which onViewCreated then fills and wires, so binding must not be read before onCreateView. Both
 * buttons dismiss the sheet, and confirm then calls onConfirm, a plain field the caller sets, so a
 * dialog the system recreates has it null.
 */
package app.ixralor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xmhl.photoart.baibian.R
import app.binding.DialogMakeTrainTaskDefaultBinding
import extensions.getSingleClickTime
import extensions.setSingleClickTime
import app.di.CacheHolder
import app.di.ImageOptions

class DigitalMakeTaskDialog : BottomSheetDialogFragment() {
    var onConfirm: (() -> Unit)? = null
    lateinit var binding: DialogMakeTrainTaskDefaultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it is called here
        // rather than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_make_train_task_default, container, false)
        binding = DialogMakeTrainTaskDefaultBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments
        // With no arguments the views keep their layout defaults and no image is loaded; a missing
        // key becomes an empty string.
        args?.let { bundle ->
            binding.tvContent.text = bundle.getString("param:content") ?: ""
            binding.tvImageTip.text = bundle.getString("param:image_tip_text") ?: ""
            CacheHolder.cacheManager.load(binding.ivTaskIcon, bundle.getString("param:image_url") ?: "", ImageOptions.ImageOptionsBuilder().build())
        }

        binding.tvCancel.setOnClickListener(DismissClickListener(binding.tvCancel, this))
        binding.tvConfirm.setOnClickListener(ConfirmClickListener(binding.tvConfirm, this))
    }

    class DismissClickListener(private val view: View, private val dialog: DigitalMakeTaskDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // Clicks within 300 ms of the last recorded click on this view are dropped, and
            // dropped clicks do not update the stored time: with a click at 1000, a click at 1200
            // (200 ms) is ignored and one at 1400 (400 ms) passes. Checkable views always pass.
            if (now - getSingleClickTime(view) > 300L || view is Checkable) {
                setSingleClickTime(view, now)
                // The cast throws ClassCastException if the view is not a TextView.
                view as TextView
                dialog.dismiss()
            }
        }
    }

    class ConfirmClickListener(private val view: View, private val dialog: DigitalMakeTaskDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - getSingleClickTime(view) > 300L || view is Checkable) {
                setSingleClickTime(view, now)
                view as TextView
                dialog.dismiss()
                // Runs after dismiss; if onConfirm is null, confirm only closes the sheet.
                dialog.onConfirm?.invoke()
            }
        }
    }
}
