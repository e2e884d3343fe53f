/*
 * Shows the nickname from a UserInfo in the dialog's nickname text view.
 */
package app.profile

import app.user.UserInfo
import com.valnonix.ai.camera.databinding.DialogModifyUserInfoBinding as FragmentProfileBinding

// 单独为 nickname binding
class NicknameBinder(
    private val binding: FragmentProfileBinding,
) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        // A null UserInfo leaves the current text in place rather than clearing it.
        userInfo?.let {
            binding.nickname.text = it.nickname
        }
    }
}
