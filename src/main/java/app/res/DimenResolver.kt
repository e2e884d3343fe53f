package app.res

import com.valnonix.ai.camera.app.App

/** A dimension resource in pixels. */
object DimenResolver {
    fun getDimensionPixelSize(id: Int): Int = App.context.resources.getDimensionPixelSize(id)

    fun getDimen(id: Int): Int = getDimensionPixelSize(id)

    /** The same, as AutoRenewalItemView names it. */
    fun resolve(id: Int): Int = getDimensionPixelSize(id)
}
