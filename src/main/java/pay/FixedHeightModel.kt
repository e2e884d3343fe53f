/*
 * Sets the bound root view's height to the height field, which stays 0 unless set, and does
 * nothing on unbind.
 */
package pay

import core.BaseEpoxyModel
import databinding.FixedHeightBinding

abstract class FixedHeightModel : BaseEpoxyModel<FixedHeightBinding>() {

    @JvmField
    var height: Int = 0

    override fun i(): Int = 2

    override fun FixedHeightBinding.bindView() {

        val root = this.root
        // Binding fails with a NullPointerException if the root has no layout params yet.
        val params = root.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        params.height = this@FixedHeightModel.height
        root.layoutParams = params
    }

    override fun FixedHeightBinding.unbindView() {
    }
}
