package template

import android.view.View
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import app.home.TemplateItemUiState
import com.xmhl.photoart.baibian.R

/**
 * One template of a two-column list (home and all templates). A long click, when set, gets the
 * template.
 */
class TemplateItemModel : BaseTemplateItem() {

    var onLongClick: ((TemplateItemUiState) -> Unit)? = null

    /** Told how much of the template shows (exposure reports); set through exposureListener. */
    var clickListener: OnModelVisibilityChangedListener<TemplateItemModel, View>? = null

    fun exposureListener(listener: OnModelVisibilityChangedListener<TemplateItemModel, View>): TemplateItemModel {
        clickListener = listener
        return this
    }

    /** Passes the visibility on to clickListener only when one is set. Otherwise nothing happens. */
    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: View
    ) {
        clickListener?.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth)
    }

    override fun getDefaultLayout(): Int {
        return R.layout.item_user_template
    }

    override fun bind(view: View) {
        super.bind(view)
        val longClick = onLongClick
        view.setOnLongClickListener(if (longClick == null) null else View.OnLongClickListener {
            longClick(uiState)
            true
        })
    }

    /** Span 1 of 2: two templates per row. */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = 1

    /**
     * uiState, onItemClick and leftPos must match; lambdas compare by identity, so a model built
     * with a new lambda rebinds.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is TemplateItemModel || !super.equals(other)) {
            return false
        }
        if ((this.clickListener == null) != (other.clickListener == null)) {
            return false
        }
        return uiState == other.uiState && onItemClick == other.onItemClick && leftPos == other.leftPos &&
                onLongClick == other.onLongClick
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (if (clickListener != null) 1 else 0)
        result = 31 * result + uiState.hashCode()
        result = 31 * result + onItemClick.hashCode()
        result = 31 * result + (if (leftPos) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TemplateItemModel_{uiState=$uiState, leftPos=${leftPos}}" + super.toString()
    }
}
