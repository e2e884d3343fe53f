package defaultstyles

import model.PhotoTransformModel

/** The styles of every transform type without a list of its own. */
class DefaultStyleList {
    fun createList(): List<PhotoTransformModel> = listOf(
        PhotoTransformModel("暖色", "WARM"),
        PhotoTransformModel("冷色", "COOL"),
        PhotoTransformModel("复古", "SEPIA")
    )
}
