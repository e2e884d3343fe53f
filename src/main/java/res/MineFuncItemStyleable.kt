package res

import com.xmhl.photoart.baibian.R

/** MineFuncItemView's attributes, in index order: 0 icon, 1 show divider, 2 title. */
object MineFuncItemStyleable {
    val attrs: IntArray get() = R.styleable.MineFuncItemView
}
