// Stand-in for StateView (com.github.nukc.stateview:StateView, served only by JitPack/JCenter):
// the members the app calls, doing the library's small job. The view itself is invisible; a
// show call inflates that state's layout (attributes emptyResource / retryResource /
// loadingResource) once, puts it into the parent in the StateView's place, shows it and hides
// the other states; showContent hides them all.
package com.github.nukc.stateview

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

class StateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var emptyResource: Int = attrs?.getAttributeResourceValue(APP_NS, "emptyResource", 0) ?: 0
    var retryResource: Int = attrs?.getAttributeResourceValue(APP_NS, "retryResource", 0) ?: 0
    var loadingResource: Int = attrs?.getAttributeResourceValue(APP_NS, "loadingResource", 0) ?: 0

    private val stateViews = SparseArray<View>()
    private var onInflateListener: OnInflateListener? = null
    private var onRetryClickListener: OnRetryClickListener? = null

    init {
        visibility = GONE
        setWillNotDraw(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(0, 0)

    fun setOnInflateListener(listener: OnInflateListener?) {
        onInflateListener = listener
    }

    fun setOnRetryClickListener(listener: OnRetryClickListener?) {
        onRetryClickListener = listener
    }

    fun showContent() {
        for (i in 0 until stateViews.size()) stateViews.valueAt(i).visibility = GONE
    }

    fun showEmpty(): View = show(emptyResource)

    fun showLoading(): View = show(loadingResource)

    fun showRetry(): View {
        val view = show(retryResource)
        onRetryClickListener?.let { listener -> view.setOnClickListener { listener.onRetryClick() } }
        return view
    }

    private fun show(layoutResId: Int): View {
        val view = stateViews.get(layoutResId) ?: inflate(layoutResId).also { stateViews.put(layoutResId, it) }
        for (i in 0 until stateViews.size()) {
            val v = stateViews.valueAt(i)
            v.visibility = if (v === view) VISIBLE else GONE
        }
        return view
    }

    private fun inflate(layoutResId: Int): View {
        val parent = parent as ViewGroup
        val view = if (layoutResId != 0) LayoutInflater.from(context).inflate(layoutResId, parent, false) else View(context)
        // A copy: a ConstraintLayout child keeps its solver widget in its own LayoutParams.
        val params = when (val p = layoutParams) {
            is ConstraintLayout.LayoutParams -> ConstraintLayout.LayoutParams(p)
            is ViewGroup.MarginLayoutParams -> ViewGroup.MarginLayoutParams(p)
            else -> ViewGroup.LayoutParams(p)
        }
        parent.addView(view, parent.indexOfChild(this) + 1, params)
        onInflateListener?.onInflate(layoutResId, view)
        return view
    }

    fun interface OnInflateListener {
        fun onInflate(layoutResId: Int, view: View)
    }

    interface OnRetryClickListener {
        fun onRetryClick()
    }

    private companion object {
        const val APP_NS = "http://schemas.android.com/apk/res-auto"
    }
}
