package app.member

/**
 * Receives the id of a selected agreement page; no page triggers any action.
 */
object AgreementPageSelector : (String) -> Unit {
    override fun invoke(pageId: String) {
        // Unrecognised ids reach else and are ignored without error.
        when (pageId) {
            "user_agreement" -> { }
            "vip_subscribe" -> { }
            "vip_terms" -> { }
            "privacy" -> { }
            else -> { }
        }
    }
}
