/*
 * Draws each IxraLorUiState as a card in a RecyclerView and forwards taps to callbacks the host
 * assigns. ListAdapter diffs each submitted list with DigitalItemDiffCallback. onBindViewHolder
 * sets the image, the selection overlay, the buttons and the texts from the item's state code,
 * then attaches fresh debounced listeners bound to that item. All four callbacks are nullable and
 * are read at click time, so a tap on a row whose callback is unset does nothing.
 */
package app.ixralor.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.CacheHolder
import app.di.ImageOptions
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.xmhl.photoart.baibian.R
import app.binding.ItemDigitalDoubleManagerBinding
import util.ToastUtils

class DigitalUiAdapter : ListAdapter<IxraLorUiState, DigitalUiAdapter.DigitalItemViewHolder>(DigitalItemDiffCallback()) {
    var onPreviewClick: ((IxraLorUiState) -> Unit)? = null
    var onSetDefaultClick: ((IxraLorUiState) -> Unit)? = null
    var onProgressClick: ((Boolean, String) -> Unit)? = null
    var onIconClick: ((Boolean, String) -> Unit)? = null

    class DigitalItemViewHolder(val binding: ItemDigitalDoubleManagerBinding) : RecyclerView.ViewHolder(binding.root)

    class DigitalItemDiffCallback : DiffUtil.ItemCallback<IxraLorUiState>() {
        override fun areItemsTheSame(oldItem: IxraLorUiState, newItem: IxraLorUiState): Boolean {
            // Rows are matched by imageUrl, so two items with the same URL count as one row, and
            // changing an item's URL shows up as a removal plus an insertion rather than an
            // update.
            return oldItem.imageUrl == newItem.imageUrl
        }

        override fun areContentsTheSame(oldItem: IxraLorUiState, newItem: IxraLorUiState): Boolean {
            // Uses equals; when it returns true the row is not rebound.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitalItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_digital_double_manager, parent, false)
        return DigitalItemViewHolder(ItemDigitalDoubleManagerBinding.bind(view))
    }

    override fun onBindViewHolder(holder: DigitalItemViewHolder, position: Int) {
        val binding = holder.binding
        val item = getItem(position)
        
        CacheHolder.cacheManager.load(binding.ivIcon, item.imageUrl, ImageOptions.DEFAULT)
        binding.flSelect.visibility = if (item.selected) View.VISIBLE else View.GONE
        // The selected item cannot be set as default again, because a disabled view fires no
        // clicks.
        binding.tvSetDefault.setEnabled(!item.selected)
        // The tip line is visible for every state except 200002, and its text is only set in the
        // branches below where it is visible.
        binding.tvTaskTip.visibility = if (item.state != 200002L) View.VISIBLE else View.GONE
        // 200002 is the only state that shows the creation time and the use button
        when (item.state) {
            200002L -> {
                // btnMore is disabled only for a selected item in this state; every other branch
                // enables it.
                binding.btnMore.isEnabled = !item.selected
                binding.tvTime.text = ToastUtils.getString(R.string.digital_create_time, item.time)
                binding.tvCheckProgress.visibility = View.GONE
                binding.tvSetDefault.apply {
                    visibility = View.VISIBLE
                    text = ToastUtils.getString(if (item.selected) R.string.using else R.string.make_use)
                }
            }
            // The 200000 and 200044 branches are identical: they show the progress button and hide
            // the use button. Any other state hides both.
            200000L -> {
                binding.btnMore.isEnabled = true
                binding.tvTime.text = "--"
                binding.tvCheckProgress.visibility = View.VISIBLE
                binding.tvSetDefault.visibility = View.GONE
                binding.tvTaskTip.text = item.taskTipText
            }
            200044L -> {
                binding.btnMore.isEnabled = true
                binding.tvTime.text = "--"
                binding.tvCheckProgress.visibility = View.VISIBLE
                binding.tvSetDefault.visibility = View.GONE
                binding.tvTaskTip.text = item.taskTipText
            }
            else -> {
                binding.btnMore.isEnabled = true
                binding.tvTime.text = "--"
                binding.tvCheckProgress.visibility = View.GONE
                binding.tvSetDefault.visibility = View.GONE
                binding.tvTaskTip.text = item.taskTipText
            }
        }

        // New listeners are created on every bind and capture the current item, so a recycled view
        // never reports the item it showed before.
        binding.btnMore.setOnClickListener(ItemImageClickListener(binding.btnMore, this, item))
        binding.tvCheckProgress.setOnClickListener(ItemProgressClickListener(binding.tvCheckProgress, this, item))
        binding.tvSetDefault.setOnClickListener(ItemSetDefaultClickListener(binding.tvSetDefault, this, item))
        binding.ivIcon.setOnClickListener(ItemIconClickListener(binding.ivIcon, this, item))
    }
}
