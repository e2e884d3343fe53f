/*
 * Shows a full-screen PermissionX rationale dialog. It fills a bound layout with the given title
 * and content, and hands the confirm and cancel views to the library as the positive and negative
 * buttons. onCreateView creates the binding, onViewCreated and the button getters read it, and
 * onDestroyView clears it, so those getters only work while the view exists.
 */
package ui.dialog

import android.annotation.TargetApi
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.permissionx.guolindev.dialog.RationaleDialogFragment
import app.binding.DialogPermissionForwardToSettingBinding
import com.valnonix.ai.widget.radiusview.RadiusTextView
import com.xmhl.photoart.baibian.R

@TargetApi(Build.VERSION_CODES.R)
class PermissionForwardDialog : RationaleDialogFragment {

    constructor(permissions: List<String>, title: String, content: String) {
        this.title = title
        this.content = content
        this.permissions = permissions
    }

    /**
     * When the framework recreates the fragment through this constructor, title, content and
     * permissions stay at their empty defaults.
     */
    constructor()

    var binding: DialogPermissionForwardToSettingBinding? = null

    var title: String = ""
    var content: String = ""
    var permissions: List<String> = emptyList()

    /**
     * Returns the list given to the constructor, or an empty list after a no-argument
     * construction.
     */
    override fun getPermissionsToRequest(): List<String> = permissions

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.tvTitle.setText(title)
        binding!!.tvContent.setText(content)
    }

    override fun getPositiveButton(): RadiusTextView {
        return binding!!.tvConfirm
    }

    override fun getNegativeButton(): RadiusTextView {
        return binding!!.tvCancel
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The transparent backgrounds, zero dim and MATCH_PARENT size let the inflated layout
        // cover the whole screen with nothing drawn behind it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        dialog?.window?.apply {
            val params = attributes
            params.dimAmount = 0f
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Assigning the attributes back is what makes the window apply the changed dim and
            // size.
            attributes = params
        }
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        binding = DialogPermissionForwardToSettingBinding.bind(
            inflater.inflate(
                R.layout.dialog_permission_forward_to_setting,
                container,
                false
            )
        )
        return binding!!.root
    }
}
