package tabs

/** A group of uploaded pictures (a prepared training), as the server returns it after an upload. */
data class ItemSet(val groupId: String? = null, val items: List<Item>? = null) {
    /** One uploaded picture; [status] is 1 when it passed the server's check. */
    data class Item(
        val itemId: String? = null,
        val type: String? = null,
        val status: Int? = null,
        val imageUrl: String? = null,
        val fileName: String? = null,
    )
}
