package selectresult

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseAdapter
import app.binding.ItemPicBinding
import com.bumptech.glide.Glide
import com.xmhl.photoart.baibian.R

/** The heads of a training; the chosen one is marked. */
class SelectResultAdapter : BaseAdapter() {
    val data = ArrayList<SelectItem>()

    class Holder(val binding: ItemPicBinding) : RecyclerView.ViewHolder(binding.root)

    fun setNewData(items: List<SelectItem>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(ItemPicBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_pic, parent, false)))

    override fun bind(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as Holder).binding
        val item = data[position]
        Glide.with(binding.ivPic).load(item.url).into(binding.ivPic)
        binding.ivDelete.visibility = View.GONE
        binding.root.isSelected = item.selected
        binding.tvState.text = if (item.selected) "✓" else ""
    }
}
