/*
 * Binds notification entries into `item_notify` rows. `BaseBindingAdapter` calls `createBinding`
 * to make each row and `bindItem` to fill it, and `Diff` decides which rows changed when new data
 * arrives.
 */
package notice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.base.BaseBindingAdapter
import app.binding.NotifyItemBinding
import app.common.AppContextHolder
import com.xmhl.photoart.baibian.R
import notification.NotificationInfoUiState

/** The notification rows: title, text, time, and the dot of an unread one. */
class NotificationAdapter : BaseBindingAdapter<NotificationInfoUiState, NotifyItemBinding>(Diff) {
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): NotifyItemBinding =
        NotifyItemBinding.bind(inflater.inflate(R.layout.item_notify, parent, false))

    override fun NotifyItemBinding.bindItem(item: NotificationInfoUiState) {
        title.text = item.title
        desc.text = item.desc
        // `createTime` is formatted through `formatUtcDate`, using the given minute-precision
        // pattern.
        time.text = AppContextHolder.formatUtcDate(item.createTime, "yyyy-MM-dd HH:mm")
        // Read notifications hide the dot entirely rather than leaving an empty gap.
        AppContextHolder.setVisibleOrGone(notify, !item.isRead)
    }

    object Diff : DiffUtil.ItemCallback<NotificationInfoUiState>() {
        /**
         * Identity uses `type` alone, so two entries with the same type are treated as the same
         * row that differs only in content.
         */
        override fun areItemsTheSame(a: NotificationInfoUiState, b: NotificationInfoUiState) = a.type == b.type
        /**
         * Content equality relies on the data class `equals` of `NotificationInfoUiState`.
         */
        override fun areContentsTheSame(a: NotificationInfoUiState, b: NotificationInfoUiState) = a == b
    }
}
