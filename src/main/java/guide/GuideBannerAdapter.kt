/*
 * Feeds the banner library a list of drawable resource ids. Each holder is a bare ImageView made
 * in code, and binding only sets that page's image.
 */
package guide

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter

/** The guide's banner: one full-size picture per drawable id. */
class GuideBannerAdapter(images: List<Int>) :
    BannerAdapter<Int, GuideBannerAdapter.ViewHolder>(images) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ImageView(parent.context).apply {
            // Fills the whole page and crops to cover it, so pictures of any aspect ratio show
            // without bars.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    )

    override fun onBindView(holder: ViewHolder, data: Int, position: Int, size: Int) {
        holder.image.setImageResource(data)
    }

    /**
     * The ImageView is the holder's item view itself, with no wrapping layout.
     */
    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
