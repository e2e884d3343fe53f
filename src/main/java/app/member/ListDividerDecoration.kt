/*
 * Paints a thin light-gray bar at the bottom of each attached RecyclerView row except the last
 * one, drawn beneath the row content.
 */
package app.member

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.xmhl.photoart.baibian.R

class ListDividerDecoration : RecyclerView.ItemDecoration() {
    private val dividerPaint = Paint().apply {
        color = Color.parseColor("#FFEFEFEF")
    }
    /**
     * Read once at construction, so MemberHelper.appContext must already be set, or the !! throws.
     */
    private val dividerHeight = MemberHelper.appContext!!.resources.getDimensionPixelOffset(R.dimen.dp_1_5)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Draws a divider along the bottom edge of every child except the last one
        parent.children.forEachIndexed { index, child ->
            if (index < parent.childCount - 1) {
                // The bar lies inside the row's own bounds (bottom 300, height 3 gives 297 to
                // 300), since no offsets are reserved.
                c.drawRect(
                    child.left.toFloat(),
                    (child.bottom - dividerHeight).toFloat(),
                    child.right.toFloat(),
                    child.bottom.toFloat(),
                    dividerPaint
                )
            }
        }
    }
}
