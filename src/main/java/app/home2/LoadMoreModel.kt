/*
 * Builds the home grid's footer model with the fixed id "HomeItemLoadMore", spanning a full row.
 */
package app.home2

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.xmhl.photoart.baibian.R

/** The home list's footer under the first templates. */
class LoadMoreModel : EpoxyModel<View>() {

    fun withLoadMore(): LoadMoreModel {
        id("HomeItemLoadMore")
        return this
    }

    override fun getDefaultLayout(): Int = R.layout.item_home_load_more

    /**
     * Returning totalSpanCount makes the footer take every column.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
}
