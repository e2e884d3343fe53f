package app.income.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemFeedBinding
import app.common.AppContextHolder
import app.data.FeedItem
import com.xmhl.photoart.baibian.R
import util.ToastUtils

/** Rows of the wallet's lists (withdrawals, income, invited friends): title, time and signed amount. */
open class WithdrawDetailAdapter : RecyclerView.Adapter<WithdrawDetailAdapter.ViewHolder>() {
    private var items: List<FeedItem> = emptyList()

    /** Shows [records] in place of the rows shown so far (the lists are loaded page by page, all kept). */
    @SuppressLint("NotifyDataSetChanged")
    fun updateRecords(records: List<FeedItem>) {
        items = records
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemFeedBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_feed, parent, false)))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.tvTitle.text = item.title
        holder.binding.tvTime.text = AppContextHolder.formatUtcDate(item.createTime, "yyyy-MM-dd HH:mm")
        holder.binding.tvAmount.text = (if (item.amount > 0) "+" else "") + ToastUtils.formatAmount(item.amount)
    }

    class ViewHolder(val binding: ItemFeedBinding) : RecyclerView.ViewHolder(binding.root)
}
