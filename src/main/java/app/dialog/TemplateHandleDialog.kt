/*
 * Shows a bottom sheet of actions for one template. The TemplateModel read from the arguments
 * under param_template_model picks, by its templateType, which of the on-shelf, remove-from-shelf,
 * edit and delete buttons are made visible. mBinding is set in onCreateView before onViewCreated
 * uses it, and the caller's four action callbacks are read only when a button is tapped, so they
 * can be assigned any time before that.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DialogTemplateHandleBinding
import androidx.fragment.app.DialogFragment
import app.data.TemplateModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xmhl.photoart.baibian.R

/**
 * 模板操作
 */
class TemplateHandleDialog: BottomSheetDialogFragment() {

    lateinit var mBinding: DialogTemplateHandleBinding

    var onShelfAction: (()-> Unit)? = null
    var onRemoveShelfAction: (()-> Unit)? = null
    var onEditAction: (() -> Unit)? = null
    var onDeleteAction: (() -> Unit)? = null
    /**
     * Read lazily on first access; it is null when there are no arguments or no value under that
     * key, and then no branch of the when below matches.
     */
    val templateModel by lazy { arguments?.getParcelable<TemplateModel>("param_template_model") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DialogTemplateHandleBinding.bind(inflater.inflate(R.layout.dialog_template_handle, container, false))
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Types other than 0, 1, 2 and 4, and a null model, change no visibility, so every button
        // keeps its layout default.
        when(templateModel?.templateType) {
            0 -> {
                // For type 0, on-shelf and edit show only when the name is null or empty. A model
                // named "" shows them, while a non-empty name sets them to GONE; delete shows
                // either way.
                mBinding.tvOnShelf.visibility = if (templateModel?.name.isNullOrEmpty()) View.VISIBLE else View.GONE
                mBinding.tvEdit.visibility = if (templateModel?.name.isNullOrEmpty()) View.VISIBLE else View.GONE
                mBinding.tvDelete.visibility = View.VISIBLE
            }
            2 -> {
                mBinding.tvOnShelf.visibility = View.VISIBLE
                mBinding.tvEdit.visibility = View.VISIBLE
                mBinding.tvDelete.visibility = View.VISIBLE
            }
            1 -> {
                mBinding.tvRemoveShelf.visibility = View.VISIBLE
                mBinding.tvEdit.visibility = View.VISIBLE
                mBinding.tvDelete.visibility = View.VISIBLE
            }
            // Type 4 only makes delete visible; the other buttons keep their layout default.
            4 -> {
                mBinding.tvDelete.visibility = View.VISIBLE
            }
        }

        // Each button dismisses the dialog before its callback; a callback left null means the tap
        // only dismisses it.
        mBinding.tvOnShelf.setOnClick2Listener {
            dismiss()
            onShelfAction?.invoke()
        }
        mBinding.tvRemoveShelf.setOnClick2Listener {
            dismiss()
            onRemoveShelfAction?.invoke()
        }
        mBinding.tvEdit.setOnClick2Listener {
            dismiss()
            onEditAction?.invoke()
        }
        mBinding.tvDelete.setOnClick2Listener {
            dismiss()
            onDeleteAction?.invoke()
        }
        mBinding.tvCancel.setOnClick2Listener {
            dismiss()
        }
    }

    companion object {
        const val stateDefault = 0
    }
}
