/*
 * Holds the image URLs to publish, and shows each one in an `ImageView` row loaded through the
 * app's cache manager. `ImageDragCallback` reorders the rows through `move`, and
 * `PublishClickListener` copies `items` in that order when publishing.
 */
package review

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.di.CacheHolder
import app.di.ImageOptions
import com.xmhl.photoart.baibian.R

/** The images to publish, in the order they will be posted. */
class PublishImageAdapter : RecyclerView.Adapter<PublishImageAdapter.Holder>() {
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * Exposed so the publish step can read the current order. Callers should change it only
     * through `setItems` and `move`, so that the adapter's notifications stay in step.
     */
    val items = ArrayList<String>()

    fun setItems(urls: List<String>) {
        items.clear()
        items.addAll(urls)
        notifyDataSetChanged()
    }

    fun move(from: Int, to: Int) {
        // -1 is what an unbound holder reports as its position. Those moves are ignored.
        if (from < 0 || to < 0) return
        // For example, with `[a, b, c]`, `move(0, 2)` removes `a` to get `[b, c]`, then inserts it
        // at 2 to get `[b, c, a]`.
        items.add(to, items.removeAt(from))
        notifyItemMoved(from, to)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_publish_image, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A placeholder is shown while each URL loads.
        val options = ImageOptions.ImageOptionsBuilder().placeholder(R.drawable.picture_placeholder).build()
        CacheHolder.cacheManager.load(holder.image, items[position], options)
    }

    override fun getItemCount(): Int = items.size
}
