package template

import com.airbnb.epoxy.b0_2
import com.airbnb.epoxy.n0_2
import com.airbnb.epoxy.p_2
import com.airbnb.epoxy.s_2
import com.airbnb.epoxy.u_2
import app.home.TemplateItemUiState
import base.PhotoPresenter
import com.xmhl.photoart.baibian.R

/**
 * Every setter calls n() before it assigns a field, and returns this so calls can be chained.
 */
class TemplateItemModel : BaseTemplateItem(), b0_2<PhotoPresenter> {


    override fun h(): Int {
        return R.layout.item_user_template
    }

    var clickListener: n0_2<TemplateItemModel, PhotoPresenter>? = null


    fun setItemId(i: Long): TemplateItemModel {
        super<BaseTemplateItem>.j(i)
        return this
    }

    fun setLeftPos(l: Boolean): TemplateItemModel {
        super<BaseTemplateItem>.n()
        leftPos = l
        return this
    }

    fun setOnItemClick(action: (TemplateItemUiState) -> Unit): TemplateItemModel {
        super<BaseTemplateItem>.n()
        onItemClick = action
        return this
    }

    fun setClickListener(l: n0_2<TemplateItemModel, PhotoPresenter>): TemplateItemModel {
        super<BaseTemplateItem>.n()
        clickListener = l
        return this
    }

    fun setUiState(l: TemplateItemUiState): TemplateItemModel {
        super<BaseTemplateItem>.n()
        uiState = l
        return this
    }

    override fun a(o: Any?, i: Int) {
        // The cast throws ClassCastException if o is not a PhotoPresenter.
        val pre = o as PhotoPresenter
        t(i, "The model was changed between being added to the controller and being bound.")
    }

    override fun b(i: Int, o: Any?) {
        val pre = o as PhotoPresenter
        t(i, "The model was changed during the bind call.")

    }

    override fun c(p: p_2) {
        p.addInternal(this)
        d(p)
    }

    /**
     * Two listeners count as equal when both are set or both are null; the listener objects
     * themselves are not compared. uiState, onItemClick and leftPos must also match.
     */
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
        if ((this.clickListener == null) != (obj.clickListener == null)) {
            return false
        }
        if (uiState != obj.uiState) {
            return false
        }
        // Lambdas are compared with equals, so a newly created lambda makes models unequal even
        // when its body is the same.
        if (!onItemClick.equals(obj.onItemClick)) {
            return false
        }
        if (leftPos != obj.leftPos) {
            return false
        }
        return true
    }

    /**
     * Uses the same fields as equals, with clickListener reduced to 1 or 0, so equal models always
     * hash the same.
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

    override fun j(i: Long): u_2 {
        super<BaseTemplateItem>.j(i)
        return this
    }

    override fun q(
        f: Float,
        f1: Float,
        i: Int,
        i1: Int,
        o: Any?,
    ) {
        val pre = o as PhotoPresenter
        // Passes the first float to clickListener only when one is set. Otherwise nothing happens.
        clickListener?.a(this, pre, f)
    }

    override fun r(i: Int, o: Any?) {
        val pre = o as PhotoPresenter


    }

    override fun s(o: Any?) {
        super<BaseTemplateItem>.unbindHolder(o as PhotoPresenter)
    }

    override fun toString(): String {
        return "TemplateItemModel_{uiState=$uiState, leftPos=${leftPos}}" + super.toString()
    }

    /**
     * Same forwarding as the other q overload, for s_2 holders.
     */
    override fun q(
        f: Float,
        f1: Float,
        i: Int,
        i1: Int,
        s: s_2,
    ) {
        val pre = s as PhotoPresenter
        clickListener?.a(this, pre, f)
    }

    override fun x(s: s_2) {
        val pre = s as PhotoPresenter


    }

    override fun s(s: s_2) {
        super<BaseTemplateItem>.unbindHolder(s as PhotoPresenter)
    }


}
