package model

/** An image task's state: the queue time left, its progress in percent, and its images once it is done. */
data class ImageTask(
    val imageTaskId: String,
    val name: String?,
    val leftTime: Int?,
    val images: List<ImageItem>,
    val progress: Int? = null,
)
