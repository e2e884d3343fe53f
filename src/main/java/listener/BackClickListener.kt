package listener

/** A title bar's back button was tapped. */
fun interface BackClickListener {
    fun onBack()
}
