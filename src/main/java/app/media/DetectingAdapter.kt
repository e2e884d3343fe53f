package app.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.base.BaseBindingAdapter
import app.binding.ItemPicBinding
import com.bumptech.glide.Glide

/** Rows compare by equality: a changed photo is a new row. */
class SameItemDiff<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

/** The passed photos of the set, each with a remove button, then the "add" places. */
class DetectingAdapter : BaseBindingAdapter<TaskItem, ItemPicBinding>(SameItemDiff()) {
    /** Remove the photo: (prepared training id, photo item id). */
    var onPrepareTask: ((String, String) -> Unit)? = null
    var onReopenTrainDialog: (() -> Unit)? = null

    fun submit(list: List<TaskItem>) = setData(list)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemPicBinding.bind(inflater.inflate(com.xmhl.photoart.baibian.R.layout.item_pic, parent, false))

    override fun ItemPicBinding.bindItem(item: TaskItem) {
        Glide.with(ivPic).load(item.imageUrl.ifEmpty { null }).into(ivPic)
        ivDelete.visibility = if (item.id.isEmpty()) View.GONE else View.VISIBLE
        tvState.text = if (item.isPlus) "+" else ""
        ivDelete.setOnClickListener { onPrepareTask?.invoke(item.taskId, item.id) }
        root.setOnClickListener { if (item.isPlus) onReopenTrainDialog?.invoke() }
    }
}
