package views

import android.view.View
import android.view.ViewGroup

/** Looks a view up by id among the direct children of a bound layout's root, as ViewBindings does. */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<T>(id)
            if (view != null) return view
        }
        return null
    }

    @JvmStatic
    fun <T : View> find(id: Int, rootView: View): T? = findChildViewById(id, rootView)

    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = findChildViewById(id, rootView)

    @JvmStatic
    fun <T : View> findChild(rootView: View, id: Int): T? = findChildViewById(id, rootView)

    @JvmStatic
    fun <T : View> getChild(rootView: View, id: Int): T? = findChildViewById(id, rootView)
}
