package pairstyles

import model.PhotoTransformModel

/** The styles of transform types 3 and 4: the two genders. */
class PairStyleList {
    fun createList(): List<PhotoTransformModel> = listOf(
        PhotoTransformModel("变为女性", "TO_FEMALE"),
        PhotoTransformModel("变为男性", "TO_MALE")
    )
}
