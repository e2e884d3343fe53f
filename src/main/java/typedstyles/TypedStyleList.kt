package typedstyles

import model.PhotoTransformModel

/** The styles of transform types 5 (photo repair) and 6 (colouring a black and white photo). */
class TypedStyleList(private val type: Int) {
    fun createList(): List<PhotoTransformModel> = if (type == 5) {
        listOf(PhotoTransformModel("照片修复", "REPAIR"))
    } else {
        listOf(PhotoTransformModel("黑白照片上色", "COLORING"))
    }
}
