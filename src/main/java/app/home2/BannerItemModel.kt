/*
 * Epoxy model for the home header that adds Epoxy's generated-model plumbing on top of
 * BannerModelBase, which does the binding. Each setter calls onMutation before storing one of the
 * base's four callbacks, and the pre- and post-bind hooks check that nothing changed after the
 * model was added to a controller. equals and hashCode compare the callbacks, so passing new
 * lambda instances makes Epoxy treat the model as changed and bind it again.
 */
package app.home2

import android.view.View
import app.binding.HomeHeaderBinding
import base.BaseEpoxyHolder
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.xmhl.photoart.baibian.R
import viewbinding.ViewBindingRoot

/** The home list's header: user avatar, banner, creative center and avatar switch entries. */
class BannerItemModel : BannerModelBase(), GeneratedModel<BaseEpoxyHolder> {
    /**
     * A fixed string id keeps the header's identity the same across rebuilds, so diffing matches
     * the old header with the new one.
     */
    fun withHomeItemBanner(): BannerItemModel {
        id("HomeItemBanner")
        return this
    }

    fun onCreativeCenterClick(listener: () -> Unit): BannerItemModel {
        // onMutation comes before the assignment so that a change made after the model was added
        // is caught by Epoxy's validation; the other three setters keep the same order.
        onMutation()
        onCreativeCenterClick = listener
        return this
    }

    fun onItemClick(listener: (Int, Int) -> Unit): BannerItemModel {
        onMutation()
        onItemClick = listener
        return this
    }

    fun onPageSelected(listener: (Int) -> Unit): BannerItemModel {
        onMutation()
        onPageSelected = listener
        return this
    }

    fun onSwitchDigitalClick(listener: () -> Unit): BannerItemModel {
        onMutation()
        onSwitchDigitalClick = listener
        return this
    }

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: BaseEpoxyHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: BaseEpoxyHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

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
        // A newly created lambda compares unequal to the old one. Reading any of these four
        // lateinit callbacks before it is set throws.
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

    override fun hashCode(): Int {
        // The four "* 31 + 0" steps fold in constant zeros before the callbacks' hashes. Like
        // equals, this throws if any callback is still unset.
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
        holder: BaseEpoxyHolder,
    ) {
    }

    override fun onVisibilityStateChanged(state: Int, holder: BaseEpoxyHolder) {
    }

    override fun toString(): String = "BannerItemModel_{}" + super.toString()

    override fun createBinding(view: View): ViewBindingRoot = HomeHeaderBinding.bind(view)

    /**
     * Returning the full span count makes the header fill a whole row in a grid layout.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun getDefaultLayout(): Int = R.layout.item_home_banner
}
