/*
 * Builds the creative-question dialog's binding from its layout, as a function the dialog hands to
 * its base class.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DialogCreativeQuestionBinding
import com.xmhl.photoart.baibian.R

internal typealias DialogCreativeQuestionBindingInflater = (LayoutInflater, ViewGroup?, Boolean) -> DialogCreativeQuestionBinding

/**
 * Inflates with attachToRoot false, then adds the view to root itself only when asked and root is
 * non-null.
 */
internal val CreativeQuestionInflater: DialogCreativeQuestionBindingInflater = { inflater, root, attachToRoot ->
    val view = inflater.inflate(R.layout.dialog_creative_question, root, false)
    if (attachToRoot) root?.addView(view)
    DialogCreativeQuestionBinding.bind(view)
}
