package app.media

/**
 * Step 2's state: Default before any photo of the set, Detecting while picked photos upload,
 * NeedUpload / Success with fewer / enough passed photos; after a photo is taken out: Empty (none
 * left), Insufficient (fewer than 8) or Ready.
 */
enum class TaskStatus { Default, Detecting, NeedUpload, Success, Empty, Insufficient, Ready }

/** One place of the photo set: a passed or failed photo ([id] its item), an "add" place ([isPlus]) or an empty one. */
data class TaskItem(
    val id: String = "",
    val imageUrl: String = "",
    val taskId: String = "",
    val isPlus: Boolean = false,
)
