package app.profile

import c8.UserInfo
import app.binding.FragmentProfileBinding

// 单独为 nickname binding
class NicknameBinder(
    private val binding: FragmentProfileBinding,
) : (UserInfo?) -> Unit {
    /**
     * A null userInfo leaves the nickname text as it was.
     */
    override fun invoke(userInfo: UserInfo?) {
        userInfo?.let {
            binding.nickname.text = it.nickname
        }
    }
}
