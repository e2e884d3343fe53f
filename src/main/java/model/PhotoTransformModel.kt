package model

/** One style of the transform page: its name and the code the server's transform takes. */
data class PhotoTransformModel(val name: String, val code: String)
