package app.model

/**
 * The template being edited: its id (0 for a new one), type (app.data.TemplateModel's codes, -1 for a
 * new one), name, push type (-1 until chosen), price in diamonds (null until given) and images.
 */
data class TemplateState(
    val templateId: Long,
    val templateType: Int = -1,
    var name: String = "",
    var pushType: Int = -1,
    var price: Int? = null,
    var urls: List<UrlItem> = emptyList()
)
