package app.home2

import app.home.BannerClickHandler
import app.home.OpenCreativeCenterAction
import app.home.OpenIxraLorAction
import app.home.UpdateTitleImageAction
import base.BaseEpoxyHolder
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.b0_2
import com.xmhl.photoart.baibian.R

class BannerItemModel : BannerModelBase(), b0_2<BaseEpoxyHolder> {
    fun withHomeItemBanner(): BannerItemModel {
        // A fixed id, so the controller treats every instance as the same item.
        id("HomeItemBanner")
        return this
    }

    fun setOnCreativeCenterClick(listener: OpenCreativeCenterAction): BannerItemModel {
        // onMutation runs before each assignment so that a change after the model is added can be
        // detected.
        onMutation()
        onCreativeCenterClick = listener
        return this
    }

    fun setOnItemClick(listener: BannerClickHandler): BannerItemModel {
        onMutation()
        onItemClick = listener
        return this
    }

    fun setOnPageSelected(listener: UpdateTitleImageAction): BannerItemModel {
        onMutation()
        onPageSelected = listener
        return this
    }

    fun setOnSwitchDigitalClick(listener: OpenIxraLorAction): BannerItemModel {
        onMutation()
        onSwitchDigitalClick = listener
        return this
    }

    override fun a(objectToBind: BaseEpoxyHolder?, position: Int) {
        t(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun b(position: Int, objectToBind: BaseEpoxyHolder?) {
        t(position, "The model was changed during the bind call.")
    }

    /**
     * super.addTo registers the model first, then debug validation records it.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is BannerItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        // Callbacks compare by equals, so passing a new listener instance makes the model differ
        // and rebind.
        if (onItemClick != other.onItemClick) {
            return false
        }
        if (onCreativeCenterClick != other.onCreativeCenterClick) {
            return false
        }
        if (onSwitchDigitalClick != other.onSwitchDigitalClick) {
            return false
        }
        if (onPageSelected != other.onPageSelected) {
            return false
        }
        return true
    }

    /**
     * Like equals, this reads every lateinit callback, so all four must be set before hashing or
     * comparing.
     */
    override fun hashCode(): Int {
        // The four zero terms fill fixed slots in the hash; only the callbacks change the result.
        return (((((((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + onItemClick.hashCode())
                * 31 + onCreativeCenterClick.hashCode()) * 31 + onSwitchDigitalClick.hashCode()) * 31 +
                onPageSelected.hashCode()
    }

    override fun id(id: Long): EpoxyModel<BaseEpoxyHolder> {
        super.id(id)
        return this
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleTOP: Int,
        visibleBOTTOM: Int,
        holder: BaseEpoxyHolder?,
    ) {
    }

    override fun onVisibilityStateChanged(state: Int, holder: BaseEpoxyHolder?) {
    }

    override fun bind(holder: BaseEpoxyHolder?) {
        super.bind(holder)
    }

    override fun unbind(holder: BaseEpoxyHolder?) {
    }

    override fun toString(): String = "BannerItemModel_{}" + super.toString()

    override fun getDefaultLayout(): Int = R.layout.item_home_banner
}
