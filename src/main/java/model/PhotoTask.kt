package model

/** A photo transform on the server: done when it has a result URL. */
data class PhotoTask(val taskId: String = "", val resultUrl: String? = null)
