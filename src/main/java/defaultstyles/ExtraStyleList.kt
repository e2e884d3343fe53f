package defaultstyles

import model.PhotoTransformModel

/** The styles of transform type 7. */
class ExtraStyleList {
    fun createList(): List<PhotoTransformModel> = listOf(
        PhotoTransformModel("素描", "SKETCH"),
        PhotoTransformModel("反色", "INVERT")
    )
}
