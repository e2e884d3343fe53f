/*
 * Shows the loading overlay and asks the view model to save the typed nickname. On success the
 * dialog closes, and the overlay is hidden once the save ends either way.
 */
package app.profile

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.getSingleClickTime
import app.common.remove
import app.common.setSingleClickTime
import app.common.show
import com.valnonix.ai.camera.databinding.DialogModifyUserInfoBinding

/**
 * 保存昵称
 */
class SaveNicknameClickListener(private val view: TextView, private val fragment: ModifyUserInfoFragment, private val binding: DialogModifyUserInfoBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - view.getSingleClickTime() > 300L || view is Checkable) {
            view.setSingleClickTime(currentTimeMillis)
            // The overlay is shown before the async save starts; only the finally callback removes
            // it.
            fragment.binding.loading.show()
            val vm = fragment.viewModel
            val nickname = binding.etInputNickName.text.toString()
            vm.saveNickname(nickname, { fragment.dismiss() }, { fragment.binding.loading.remove() })
        }
    }
}
