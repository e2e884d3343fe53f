package face

import kotlin.comparisons.compareValues
import facemodel.FaceBox

// Orders faces by border width, widest first.
class FaceWidthComparator : Comparator<FaceBox> {
    override fun compare(o1: FaceBox, o2: FaceBox): Int {
        // Arguments are swapped so larger widths sort first; equal widths give zero.
        return compareValues(o2.border.width(), o1.border.width())
    }
}
