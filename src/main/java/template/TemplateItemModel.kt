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

    /** Told how much of the item shows (the profile's template tab reports a shown template). */
    var visibilityListener: ((TemplateItemModel, View, Float) -> Unit)? = null

    // The generated model's builder calls (TemplateItemModel_), as the profile's template tab writes them.
    fun itemId(id: Long) = apply { id(id) }

    fun item(item: TemplateItemUiState) = apply { uiState = item }

    fun leftPos(left: Boolean) = apply { leftPos = left }

    fun itemClick(click: (TemplateItemUiState) -> Unit) = apply { onItemClick = click }

    fun onVisibilityChanged(listener: (TemplateItemModel, View, Float) -> Unit) = apply { visibilityListener = listener }

    /** The home feed's exposure listener (ExposureListener), told the visible height's percent. */
    fun exposureListener(listener: OnModelVisibilityChangedListener<TemplateItemModel, View>) =
        onVisibilityChanged { model, view, percent -> listener.onVisibilityChanged(model, view, percent, 0f, 0, 0) }

    override fun onVisibilityChanged(percentVisibleHeight: Float, percentVisibleWidth: Float, visibleHeight: Int, visibleWidth: Int, view: View) {
        visibilityListener?.invoke(this, view, percentVisibleHeight)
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
        if ((this.visibilityListener == null) != (other.visibilityListener == null)) {
            return false
        }
        return uiState == other.uiState && onItemClick == other.onItemClick && leftPos == other.leftPos &&
                onLongClick == other.onLongClick
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (if (visibilityListener != null) 1 else 0)
        result = 31 * result + uiState.hashCode()
        result = 31 * result + onItemClick.hashCode()
        result = 31 * result + (if (leftPos) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TemplateItemModel_{uiState=$uiState, leftPos=${leftPos}}" + super.toString()
    }
}
