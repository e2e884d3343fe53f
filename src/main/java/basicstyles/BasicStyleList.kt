package basicstyles

import model.PhotoTransformModel

/** The styles of transform type 1. */
class BasicStyleList {
    fun createList(): List<PhotoTransformModel> = listOf(
        PhotoTransformModel("增强", "ENHANCE"),
        PhotoTransformModel("黑白", "GREY")
    )
}
