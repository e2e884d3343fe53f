package app.pay

import androidx.compose.ui.platform.z_2
import kotlin.Unit

/**
 * Every field has a default, so PayConfig() turns logging off and anti-fraud init on.
 */
data class PayConfig(
    val logEnable: Boolean = false,
    val environment: z_2? = NoOpUiHolder.defaultEnvironment,
    val initAntiFraud: Boolean = true,
    val navigator: ((String) -> Unit)? = null,
    val uiBridge: UiBridge? = null,
    val pushConfig: Any? = null,
    val deviceToken: String? = null,
    val appVersionName: String? = null
)
