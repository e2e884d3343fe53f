package app.sync

/** Where a file is uploaded (PUT uploadUrl with these headers) and the URL it is served at afterwards. */
class UploadTarget(
    private val uploadUrl: String = "",
    private val fileUrl: String = "",
    private val headers: List<Header> = emptyList(),
) {
    class Header(private val key: String = "", private val value: String = "") {
        fun getKey() = key
        fun getValue() = value
    }

    fun getUploadUrl() = uploadUrl
    fun getFileUrl() = fileUrl
    fun getHeaders() = headers
}
