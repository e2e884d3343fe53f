package viewbinding

import android.view.View

/** A view binding: the root view of the bound layout. */
interface ViewBindingRoot : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View
}
