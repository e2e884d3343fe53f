/*
 * Full-screen dialog for editing the user's nickname and avatar, sharing the activity-scoped
 * ProfileViewModel. onViewCreated loads user info, wires listeners that call back into dismiss and
 * showEditDialog, and observes three LiveData fields to redraw the form. Image picks flow from the
 * PicSelectDialog actions into onImagePicked, which sends the path on for upload.
 */
package app.profile

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.FullScreenDialogFragment
import app.di.CacheHolder
import app.di.ImageOptions
import com.valnonix.ai.camera.databinding.DialogModifyUserInfoBinding
import ui.dialog.PicSelectDialog

/**
 * 用户资料编辑弹窗
 */
class ModifyUserInfoFragment : FullScreenDialogFragment<DialogModifyUserInfoBinding>() {

    /**
     * The model is scoped to the host activity, so the profile screen and this dialog share the
     * same userProfile and avatarPath values.
     */
    val viewModel by activityViewModels<ProfileViewModel>()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogModifyUserInfoBinding = ModifyUserInfoBindingInflater

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(true)
        viewModel.loadUserInfo()
        // The nickname input is capped at 10 characters before any save.
        binding.etInputNickName.filters = arrayOf(InputFilter.LengthFilter(10))
        CacheHolder.cacheManager.load(binding.ivLoading, com.xmhl.photoart.baibian.R.drawable.ic_dialog_loading, ImageOptions.DEFAULT)
        binding.ivClose.setOnClickListener(AvatarClickListener(binding.ivClose, this))
        // The change-avatar text and the avatar image both open the same picker.
        binding.tvChangeAvatar.setOnClickListener(ModifyInfoClickListener(binding.tvChangeAvatar, this))
        binding.ivAvatar.setOnClickListener(ProfileAvatarClickListener(binding.ivAvatar, this))
        binding.tvSave.setOnClickListener(SaveNicknameClickListener(binding.tvSave, this, binding))
        // Setting a listener makes the loading overlay clickable, so taps during a save stop there
        // instead of reaching the form below.
        binding.loading.setOnClickListener(EmptyClickListener(binding.loading))
        com.google.gson.internal.StatusBarHelper.initStatusBar(this, true, 2)
        viewModel.reviewStatus.observe(viewLifecycleOwner, NicknameTextUpdater(binding, this))
        viewModel.userProfile.observe(viewLifecycleOwner, NicknameBinder(binding))
        viewModel.avatarPath.observe(viewLifecycleOwner, AvatarBinder(binding))
    }

    /**
     * 弹出图片选择弹窗，并为两个选项设置处理
     */
    fun showEditDialog() {
        val dialog = PicSelectDialog()
        dialog.onFirstOption = RequestCameraPermissionsAction(dialog, this)
        dialog.onSecondOption = RequestMediaPermissionsAction(dialog, this)
        dialog.show(parentFragmentManager, PicSelectDialog::class.java.name)
    }

    // 取第一张所选图片更新头像
    fun onImagePicked(list: List<String?>?) {
        // A null list or a null first path returns without touching the avatar.
        val path = list?.get(0) ?: return
        viewModel.updateUserAvatar(path)
    }

    private object ModifyUserInfoBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogModifyUserInfoBinding {
        override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): DialogModifyUserInfoBinding {
            val root = inflater.inflate(com.xmhl.photoart.baibian.R.layout.dialog_modify_user_info, container, false)
            // Inflate was told not to attach, so the root is added here by hand, and the container
            // must be non-null in that case.
            if (attachToParent) {
                container!!.addView(root)
            }
            return DialogModifyUserInfoBinding.bind(root)
        }
    }
}
