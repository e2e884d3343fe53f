package model

/** One of the user's generation records (an image task) as the server lists it; no images while it runs. */
data class ItemEntry(
    val task_id: String = "",
    val name: String = "",
    val third_id: String = "",
    val third_material_item_id: String = "",
    val cover_url: String = "",
    val create_time: Long = 0,
    val image_urls: List<ImageItem> = emptyList(),
    /** The AI service gave up on it: the records tab offers to make it again. */
    val failed: Boolean = false,
)
