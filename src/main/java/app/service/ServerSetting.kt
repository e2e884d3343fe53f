package app.service

/**
 * The one server setting: the system property `app.server` (e.g. `http://127.0.0.1:8765`), read
 * once. When it is set, every host the code names is replaced by it; when it is not, each host
 * stays as the code names it.
 */
object ServerSetting {
    @JvmField
    val server: String? = System.getProperty("app.server")?.trim()?.trimEnd('/')?.ifEmpty { null }

    /** The base URL to use for [host], a scheme plus host such as `https://api.example`. */
    @JvmStatic
    fun baseUrl(host: String): String = server ?: host

    /** [url] with its scheme and host replaced by the server when it is set (e.g. an image URL). */
    @JvmStatic
    fun url(url: String): String {
        val server = server ?: return url
        val match = Regex("^https?://[^/]+").find(url) ?: return url
        return server + url.substring(match.range.last + 1)
    }
}
