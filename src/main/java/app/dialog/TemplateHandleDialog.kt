package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DialogTemplateHandleBinding
import app.model.DigitalAvatarViewModel2
import com.google.android.material.bottomsheet.c_2
import com.xmhl.photoart.baibian.R

/**
 * 模板操作
 */
class TemplateHandleDialog: c_2() {

    lateinit var mBinding: DialogTemplateHandleBinding

    var onShelfAction: (()-> Unit)? = null
    var onRemoveShelfAction: (()-> Unit)? = null
    var onEditAction: (() -> Unit)? = null
    var onDeleteAction: (() -> Unit)? = null
    /**
     * Read lazily on first use; null when there are no arguments or nothing is stored under
     * param_template_model.
     */
    val templateModel by lazy { arguments?.getParcelable<DigitalAvatarViewModel2>("param_template_model") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        c0(R.style.CustomBottomSheetDialogTheme)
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
        // type 0 shows shelf and edit only while name is null or empty; 2 shows shelf, edit and
        // delete; 1 shows remove-shelf, edit and delete; 4 shows delete only. Any other type or a
        // null model changes no visibility, so layout defaults apply.
        when(templateModel?.type) {
            0 -> {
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
            4 -> {
                mBinding.tvDelete.visibility = View.VISIBLE
            }
        }

        // Each button runs f0 before its callback; a callback left null means the tap only runs
        // f0.
        mBinding.tvOnShelf.setOnClick2Listener {
            f0()
            onShelfAction?.invoke()
        }
        mBinding.tvRemoveShelf.setOnClick2Listener {
            f0()
            onRemoveShelfAction?.invoke()
        }
        mBinding.tvEdit.setOnClick2Listener {
            f0()
            onDeleteAction?.invoke()
        }
        mBinding.tvDelete.setOnClick2Listener {
            f0()
            onEditAction?.invoke()
        }
        mBinding.tvCancel.setOnClick2Listener {
            f0()
        }
    }

    companion object {
        const val stateDefault = 0
    }
}
