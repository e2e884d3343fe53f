/*
 * The concrete Epoxy model for a template card. It fills BaseTemplateItem's fields through chained
 * setters, and the short names (itemId, item, leftPos, itemClick) map onto them. Changes after the
 * model is added to a controller are caught by onMutation, which Epoxy throws on, and by the state
 * checks in handlePreBind and handlePostBind. equals and hashCode decide when Epoxy's diff rebinds
 * a card. They compare uiState, onItemClick and leftPos, but only whether a visibility listener
 * exists. Visibility events from Epoxy pass through onVisibilityChanged to clickListener.
 */
package template

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import app.home.TemplateItemUiState
import base.PhotoPresenter
import com.xmhl.photoart.baibian.R

/**
 * Every setter calls onMutation() before it assigns a field, and returns this so calls can be chained.
 */
class TemplateItemModel : BaseTemplateItem(), GeneratedModel<PhotoPresenter> {


    override fun getDefaultLayout(): Int {
        return R.layout.item_user_template
    }

    @JvmField
    var clickListener: OnModelVisibilityChangedListener<TemplateItemModel, PhotoPresenter>? = null


    /**
     * Unlike the other setters, this one skips onMutation here and relies on the base id() call.
     */
    fun setItemId(i: Long): TemplateItemModel {
        super<BaseTemplateItem>.id(i)
        return this
    }

    /**
     * Stores the listener that the overriding onVisibilityChanged forwards to. Both visibility
     * helpers below end here.
     */
    fun setClickListener(l: OnModelVisibilityChangedListener<TemplateItemModel, PhotoPresenter>): TemplateItemModel {
        super<BaseTemplateItem>.onMutation()
        clickListener = l
        return this
    }

    // The generated model's builder calls (TemplateItemModel_), as the profile's template tab writes them.
    fun itemId(id: Long) = setItemId(id)

    fun item(item: TemplateItemUiState) = setUiState(item)

    fun leftPos(left: Boolean) = setLeftPos(left)

    fun itemClick(click: (TemplateItemUiState) -> Unit) = setOnItemClick(click)

    fun setLeftPos(l: Boolean): TemplateItemModel {
        super<BaseTemplateItem>.onMutation()
        leftPos = l
        return this
    }

    fun setOnItemClick(action: (TemplateItemUiState) -> Unit): TemplateItemModel {
        super<BaseTemplateItem>.onMutation()
        onItemClick = action
        return this
    }

    fun setUiState(l: TemplateItemUiState): TemplateItemModel {
        super<BaseTemplateItem>.onMutation()
        uiState = l
        return this
    }

    /** Told how much of the item shows (the profile's template tab reports a shown template). */
    fun onVisibilityChanged(listener: (TemplateItemModel, View, Float) -> Unit) =
        setClickListener { model, view, percentVisibleHeight, _, _, _ -> listener(model, view, percentVisibleHeight) }

    /** The home feed's exposure listener (ExposureListener). */
    fun exposureListener(listener: OnModelVisibilityChangedListener<TemplateItemModel, View>) = setClickListener(listener)

    /**
     * Epoxy throws here if any state in the model changed between adding it to the controller and
     * binding it.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, o: PhotoPresenter, i: Int) {
        val pre = o as PhotoPresenter
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i)
    }

    /**
     * This runs the same check after bind, so a mutation made inside bind is caught.
     */
    override fun handlePostBind(o: PhotoPresenter, i: Int) {
        val pre = o as PhotoPresenter
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i)

    }

    /** Span 1 of 2: two templates per row. */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = 1

    override fun equals(obj: Any?): Boolean {
        if (obj === this) {
            return true
        }
        if (obj !is TemplateItemModel) {
            return false
        }
        if (!super<BaseTemplateItem>.equals(obj)) {
            return false
        }
        // Only presence counts, so swapping one visibility listener for another keeps two models
        // equal and does not cause a rebind.
        if ((this.clickListener == null) != (obj.clickListener == null)) {
            return false
        }
        if (uiState != obj.uiState) {
            return false
        }
        // Reading onItemClick throws if it was never set, so a model can only be compared after
        // itemClick or setOnItemClick has run.
        if (!onItemClick.equals(obj.onItemClick)) {
            return false
        }
        if (leftPos != obj.leftPos) {
            return false
        }
        return true
    }

    /**
     * This mixes the same fields that equals compares, the listener counting only as 1 or 0, so
     * equal models get equal hashes. uiState and onItemClick must be set, or this throws.
     */
    override fun hashCode(): Int {
        var result = super<BaseTemplateItem>.hashCode()
        result = 31 * result + 0
        result = 31 * result + 0
        result = 31 * result + 0
        result = 31 * result + (if (clickListener != null) 1 else 0)
        result = 31 * result + uiState.hashCode()
        result = 31 * result + onItemClick.hashCode()
        result = 31 * result + (if (leftPos) 1 else 0)
        return result
    }

    override fun id(i: Long): EpoxyModel<PhotoPresenter> {
        super<BaseTemplateItem>.id(i)
        return this
    }

    /**
     * Nothing happens when no listener is set. Otherwise the model passes itself, the cast object
     * and all four visibility values on unchanged.
     */
    override fun onVisibilityChanged(
        f: Float,
        f1: Float,
        i: Int,
        i1: Int,
        o: PhotoPresenter,
    ) {
        val pre = o as PhotoPresenter
        clickListener?.onVisibilityChanged(this, pre, f, f1, i, i1)
    }

    override fun toString(): String {
        // The string lists uiState and leftPos, then appends the base model's own toString.
        return "TemplateItemModel_{uiState=$uiState, leftPos=${leftPos}}" + super.toString()
    }


}
