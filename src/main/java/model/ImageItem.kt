package model

import java.io.Serializable

/** One generated image: its id and its url. */
data class ImageItem(val id: String, val url: String) : Serializable
