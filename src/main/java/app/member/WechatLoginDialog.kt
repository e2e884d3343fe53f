package app.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingDialogFragment
import app.binding.DialogMemberWechatLoginBinding

/**
 * Dialog fragment for WeChat login. Its base class builds the view binding through
 * bindingInflater. The login button dismisses the dialog and then runs onDismiss, while the close
 * button only dismisses it.
 */
class WechatLoginDialog : BaseBindingDialogFragment<DialogMemberWechatLoginBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both listeners are given this dialog as their target, because they cast the target to
        // WechatLoginDialog.
        binding.login.setOnClickListener(DialogActionListener(DialogActionListener.TYPE_WECHAT_LOGIN, this))
        binding.close.setOnClickListener(BackPressListener(BackPressListener.TYPE_WECHAT_LOGIN, this))
    }

    /**
     * Set by the caller; it is invoked only from the login button, never on close.
     */
    var onDismiss: (() -> Unit)? = null

    /**
     * Stateless, so one shared instance can inflate the binding for every dialog.
     */
    private object WechatLoginInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> DialogMemberWechatLoginBinding {
        override fun invoke(
            inflater: LayoutInflater, container: ViewGroup?,
            attachToParent: Boolean
        ): DialogMemberWechatLoginBinding = DialogMemberWechatLoginBinding.inflate(
            inflater,
            container,
            attachToParent
        )
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogMemberWechatLoginBinding = WechatLoginInflater
}
