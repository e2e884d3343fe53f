package app.media

/**
 * Step 2's state: Default before any photo of the set, Detecting while picked photos upload,
 * NeedUpload / Success with fewer / enough passed photos. After a photo is taken out the same states
 * go by other names: Empty (none left) is Default, Insufficient (fewer than 8) NeedUpload, Ready Success.
 */
enum class TaskStatus {
    Default, Detecting, NeedUpload, Success;

    companion object {
        val Empty = Default
        val Insufficient = NeedUpload
        val Ready = Success
    }
}

/** One place of the photo set: a passed or failed photo ([id] its item), an "add" place ([isPlus]) or an empty one. */
data class TaskItem(
    val id: String = "",
    val imageUrl: String = "",
    val taskId: String = "",
    val isPlus: Boolean = false,
)
