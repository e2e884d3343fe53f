/*
 * Loads an avatar path into the profile dialog's avatar image view. It works as a function object
 * that takes a nullable path, and a null path leaves the view untouched.
 */
package app.profile

import app.di.ImageOptions
import app.di.CacheHolder
import com.xmhl.photoart.baibian.R
import com.valnonix.ai.camera.databinding.DialogModifyUserInfoBinding as FragmentProfileBinding

class AvatarBinder(
    private val binding: FragmentProfileBinding,
) : (String?) -> Unit {
    override fun invoke(avatarPath: String?) {
        if (avatarPath != null) {
            avatarPath.let {
                // The options are rebuilt on each call, with the default avatar drawable as
                // placeholder and circle set to false.
                val options = ImageOptions.Builder().apply {
                    placeholder = R.drawable.ic_default_user_avatar
                    circle = false
                }.build()

                CacheHolder.cacheManager.load(
                    binding.ivAvatar,
                    it,
                    options
                )
            }
        }
    }
}
