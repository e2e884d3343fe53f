/*
 * Draws a UserInfo onto the header of the user-profile activity, and is used as a function value.
 * A non-null user fills in the nickname, like count and avatar, and shows the count. A null user
 * gets the default avatar and placeholder name, and the count is removed.
 */
package app.profile

import app.common.remove
import app.common.show
import app.di.CacheHolder
import app.di.ImageOptions
import app.user.UserInfo
import app.user.UserInfoMapper
import app.util.ToastUtils
import app.binding.ActivityUserProfileBinding
import com.valnonix.ai.camera.ui.profile.UserProfileActivity

//根据用户资料更新界面
class ProfileUiUpdateLambda(private val binding: ActivityUserProfileBinding, private val activity: UserProfileActivity) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        if (userInfo != null) {
            // 更新昵称
            binding.tvNickname.text = userInfo.nickname

            // 更新获赞数，超过 10000 时以 w 为单位显示
            val starCount = userInfo.starCount
            // Counts over 10000 go through ToastUtils.formatScaled with 10000 and 1, plus a w
            // suffix; a count of exactly 10000 is not over the limit and prints as 10000.
            binding.tvStarCounts.text =
                activity.getString(com.xmhl.photoart.baibian.R.string.like_count, if (starCount > 10000) "${ToastUtils.formatScaled(starCount, 10000, 1)}w"
                else starCount.toString())

            // 加载头像：当前登录用户使用转换后的头像地址，否则使用原头像地址
            CacheHolder.cacheManager.load(
                binding.ivAvatar,
                if (activity.viewModel.isCurrentUser(activity.bizId))
                    UserInfoMapper.toAvatarUrl(userInfo)
                else
                    userInfo.avatar.orEmpty(),
                ImageOptions.Builder().apply {
                    // The default avatar drawable shows until the image loads, and cross-fade is
                    // turned off.
                    placeholder = com.xmhl.photoart.baibian.R.drawable.ic_default_user_avatar
                    crossFade = false
                }.build()
            )
            // 显示获赞数
            binding.tvStarCounts.show()
        } else {
            // userInfo 为 null 时，展示默认头像与占位昵称
            CacheHolder.cacheManager.load(binding.ivAvatar, com.xmhl.photoart.baibian.R.drawable.ic_default_user_avatar, ImageOptions.DEFAULT)
            binding.tvNickname.text = activity.getString(com.xmhl.photoart.baibian.R.string.placeholder_text)
            // 隐藏获赞数
            binding.tvStarCounts.remove()

        }
    }
}
