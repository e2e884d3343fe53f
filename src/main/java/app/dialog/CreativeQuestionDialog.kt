/*
 * Shows a full-screen dialog that explains creative questions. The base class is given
 * CreativeQuestionInflater to build the binding; once the view exists, the close icon dismisses
 * the dialog and three answer texts are filled in.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.FullScreenDialogFragment
import app.binding.DialogCreativeQuestionBinding
import text.TextFormatter
import app.util.ToastUtils
import com.xmhl.photoart.baibian.R

/**
 * 创意问题说明
 */
class CreativeQuestionDialog : FullScreenDialogFragment<DialogCreativeQuestionBinding>() {

    override val bindingInflater: (
        LayoutInflater, ViewGroup?,
        Boolean
    ) -> DialogCreativeQuestionBinding = CreativeQuestionInflater

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnClick2Listener {
            dismiss()
        }
        // Each answer string resource goes through TextFormatter.format before reaching its
        // TextView, so the TextView shows the formatter's output, not the raw resource.
        binding.tvAnswer1.text = TextFormatter.format(ToastUtils.getString(R.string.creative_answer_1))
        binding.tvAnswer2.text= TextFormatter.format(ToastUtils.getString(R.string.creative_answer_2))
        binding.tvAnswer3.text = TextFormatter.format(ToastUtils.getString(R.string.creative_answer_3))
    }

}
