package login

import android.widget.CompoundButton

/**
 * 协议勾选变化监听器
 *
 * 勾选状态变化时刷新登录按钮状态
 */
class AgreementCheckListener(
    private val fragment: LoginDialog
) : CompoundButton.OnCheckedChangeListener {

    /**
     * 协议勾选状态变化回调
     *
     * @param buttonView 被操作的复选框
     * @param isChecked 是否被勾选（true=已勾选，false=未勾选）
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // isChecked is unused. Every toggle, in either direction, makes the dialog recompute the
        // login button state.
        fragment.updateLoginButtonState()
    }
}
