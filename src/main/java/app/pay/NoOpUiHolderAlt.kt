package app.pay

/**
 * Singleton with no members of its own; everything comes from its base class.
 */
object NoOpUiHolderAlt : androidx.compose.ui.platform.z_2()
