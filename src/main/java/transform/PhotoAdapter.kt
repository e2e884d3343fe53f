/*
 * Lists transform styles by name and reports taps through a settable callback. Callers fill
 * dataList directly, and the adapter makes no notify calls itself, so a change needs a notify call
 * from outside.
 */
package transform

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xmhl.photoart.baibian.R
import model.PhotoTransformModel

/** The style list of the transform page; a tap hands the style to [onItemClick]. */
class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.Holder>() {
    val dataList = ArrayList<PhotoTransformModel>()
    /**
     * While this is null, taps do nothing.
     */
    var onItemClick: ((Int, PhotoTransformModel) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_style_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_photo_style, parent, false))

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = dataList[position]
        holder.name.text = model.name
        // The position is read at tap time, so it stays right after rows move, and it is
        // NO_POSITION (-1) if the row is gone. The model is still the one captured when the row
        // was bound.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition, model) }
    }
}
