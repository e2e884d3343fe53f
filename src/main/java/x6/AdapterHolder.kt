/*
 * Shows diamond packs in a grid, marks the pack at the selected index and sends the position of a
 * tapped row to onChoose. The adapter never moves the selection itself: the owner passes the new
 * index back through submit, which redraws every row.
 */
package x6

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDiamondPackBinding
import app.pay.formatPrice
import com.xmhl.photoart.baibian.R
import n9.DiamondPack
import util.ToastUtils

/** The diamond packs grid: the chosen pack is selected; a tap chooses another. */
class AdapterHolder(private val onChoose: (Int) -> Unit) : RecyclerView.Adapter<AdapterHolder.Holder>() {
    class Holder(val binding: ItemDiamondPackBinding) : RecyclerView.ViewHolder(binding.root)

    private var packs: List<DiamondPack> = emptyList()
    private var selected = 0

    fun submit(packs: List<DiamondPack>, selected: Int) {
        this.packs = packs
        this.selected = selected
        notifyDataSetChanged()
    }

    override fun getItemCount() = packs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemDiamondPackBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_diamond_pack, parent, false)))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val pack = packs[position]
        // An index outside the list, such as -1, leaves every row unselected.
        holder.binding.root.isSelected = position == selected
        holder.binding.name.text = pack.name
        holder.binding.price.text = ToastUtils.getString(R.string.diamond_pack_price, formatPrice(pack.price))
        // The position is read at tap time, and it can be NO_POSITION (-1) if the row has gone.
        holder.binding.root.setOnClickListener { onChoose(holder.bindingAdapterPosition) }
    }
}
