/*
 * Binds UserReportBean items to item_member_user_report rows, showing each user's icon resource,
 * name and report text.
 */
package app.member

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseRecyclerAdapter
import app.binding.ItemMemberUserReportBinding
import com.xmhl.photoart.baibian.R

internal class MemberReportAdapter : BaseRecyclerAdapter<UserReportBean, ViewBinding>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return ItemMemberUserReportBinding.bind(
            inflater.inflate(R.layout.item_member_user_report, parent, false)
        )
    }

    override fun bindViewHolder(viewBinding: ViewBinding, item: UserReportBean, position: Int) {
        // The cast holds because createViewHolder always returns this binding type.
        val binding = viewBinding as ItemMemberUserReportBinding
        binding.userIcon.setImageResource(item.userIcon)
        binding.userName.text = item.userName
        binding.userReport.text = item.userReport
    }
}
