package base

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.xmhl.photoart.baibian.R
import viewbinding.ViewBindingRoot

/**
 * An Epoxy model bound through a ViewBinding: the binding is made once per item view (kept in the
 * view's tag) and handed to bind/unbind.
 */
abstract class BaseEpoxyModel : EpoxyModel<View>() {

    /** Binds the model's layout (getDefaultLayout) once its view is inflated. */
    abstract fun createBinding(view: View): ViewBindingRoot

    open fun bind(binding: ViewBindingRoot) {}

    open fun unbind(binding: ViewBindingRoot) {}

    override fun bind(view: View) = bind(binding(view))

    override fun unbind(view: View) = unbind(binding(view))

    private fun binding(view: View): ViewBindingRoot =
        view.getTag(R.id.epoxy_view_binding) as? ViewBindingRoot
            ?: createBinding(view).also { view.setTag(R.id.epoxy_view_binding, it) }
}

/** What a BaseEpoxyModel binds (its item view), as the generated models name it. */
typealias BaseEpoxyHolder = View

typealias PhotoPresenter = BaseEpoxyHolder
