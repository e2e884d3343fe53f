package model

/** Where a file goes (app.sync.uploadImage): the address to PUT it to with its headers, and its address after. */
class UploadTarget(
    private val uploadUrl: String? = null,
    private val headers: List<Header>? = null,
    private val fileUrl: String? = null
) {
    fun getUploadUrl(): String = uploadUrl.orEmpty()

    fun getHeaders(): List<Header> = headers.orEmpty()

    fun getFileUrl(): String = fileUrl.orEmpty()

    class Header(private val key: String? = null, private val value: String? = null) {
        fun getKey(): String = key.orEmpty()

        fun getValue(): String = value.orEmpty()
    }
}
