/*
 * Shows result images in a RecyclerView. Each image loads through the shared cache manager with a
 * placeholder, and a click goes to onItemClick through an ItemClickListener. Callers assign items
 * and call notify themselves.
 */
package app.makeresult

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemMakeResultBinding
import app.common.show
import app.di.CacheHolder
import app.di.ImageOptions
import com.xmhl.photoart.baibian.R

class ResultAdapter : RecyclerView.Adapter<ResultAdapter.ViewHolder>() {

    var items: List<MakeResultItemUiState> = emptyList()

    // 点击回调
    var onItemClick: ((MakeResultItemUiState) -> Unit)? = null

    /**
     * Caps the rows at four. With six items only positions 0 to 3 are bound, so items[position]
     * stays in range.
     */
    override fun getItemCount(): Int = minOf(4, items.size)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMakeResultBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_make_result, parent, false)
        )
        return ViewHolder(binding)
    }

    /**
     * A new listener is set on every bind, so a recycled row reports the item now bound to it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.mBinding) {
            val options = ImageOptions.ImageOptionsBuilder().placeholder(R.drawable.ic_place_holder_gif).build()
            CacheHolder.cacheManager.load(ivIcon, item.imgUrl, options)
            ivIcon.show()
            // 设置点击事件
            holder.itemView.setOnClickListener(
                ItemClickListener(holder.itemView, this@ResultAdapter, item)
            )
        }
    }

    class ViewHolder(val mBinding: ItemMakeResultBinding) : RecyclerView.ViewHolder(mBinding.root)
}
