/*
 * Builds the nickname length hint from a NicknameConfig: the max-length tip, followed by the
 * current count. The count is colored once it reaches the maximum. A null config shows both parts
 * filled with placeholder text instead.
 */
package app.profile

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.text.toSpanned
import app.user.NicknameConfig
import com.xmhl.photoart.baibian.R
import com.valnonix.ai.camera.databinding.DialogModifyUserInfoBinding as FragmentProfileBinding
import util.ToastUtils

class NicknameTextUpdater(
    private val binding: FragmentProfileBinding,
    private val fragment: ModifyUserInfoFragment
) : (NicknameConfig?) -> Unit {
    override fun invoke(config: NicknameConfig?) {
        binding.tips.text = config?.let {
            SpannableStringBuilder().apply {
                append(fragment.getString(R.string.edit_nickname_tips, it.maxCount.toString()))
                // The count is colored at or above the limit; for example, a currentCount of 20
                // with a maxCount of 20 gets the color_FF2D2D span, while 19 stays plain.
                if (it.currentCount >= it.maxCount) {
                    val color = ToastUtils.getColor(R.color.color_FF2D2D)
                    val colorSpan = ForegroundColorSpan(color)
                    // start is read before appending, so the span covers exactly the appended
                    // count text.
                    val start = length
                    append(fragment.getString(R.string.edit_nickname_count, it.currentCount.toString()))
                    setSpan(colorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    append(fragment.getString(R.string.edit_nickname_count, it.currentCount.toString()))
                }
            }.toSpanned()
        } ?: kotlin.run {
            val start = fragment.getString(R.string.placeholder_text)
            val end = fragment.getString(R.string.placeholder_text)
            fragment.getString(R.string.edit_nickname_tips, start) + fragment.getString(R.string.edit_nickname_count, end)
        }
    }

}
