package app.member

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.a2_2
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.member.databinding.ItemMemberBannerBinding
import com.xmhl.photoart.baibian.R
import com.youth.banner.adapter.BannerAdapter

class MemberBannerAdapter(mDatas: List<MemberBannerBean>) :
    BannerAdapter<MemberBannerBean, MemberBannerAdapter.ViewHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemMemberBannerBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_member_banner, parent, false
                )
            )
        )
    }

    override fun onBindView(holder: ViewHolder, data: MemberBannerBean, position: Int, size: Int) {
        ImageLoader.load(holder.binding.image, data.image, a2_2.a())
        holder.binding.desc.text = data.bannerDesc
    }

    inner class ViewHolder(val binding: ItemMemberBannerBinding) :
        RecyclerView.ViewHolder(binding.root)
}
