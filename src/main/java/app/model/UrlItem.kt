package app.model

/** An uploaded image of a template, by its address. */
data class UrlItem(val url: String)
