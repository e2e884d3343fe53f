package app.data

/** The server's answer to a withdrawal: the amount (yuan) sent to the user's WeChat. */
class JsonParser(private val amount: Int = 0) {
    fun withdrawCash(): Int = amount

    override fun toString() = "JsonParser(amount=$amount)"
}
