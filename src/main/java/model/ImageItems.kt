package model

/** The images of an HD task's result (none while it runs). */
data class ImageItems(val items: List<ImageItem> = emptyList())
