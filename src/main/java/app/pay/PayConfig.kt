/*
 * Holds the payment SDK's setup options; by default logging is off, the release environment is
 * used, anti-fraud setup is on, and the other hooks are unset.
 */
package app.pay

import kotlin.Unit

data class PayConfig(
    val logEnable: Boolean = false,
    val environment: PayEnvironment? = ReleaseEnvironment,
    val initAntiFraud: Boolean = true,
    val navigator: ((String) -> Unit)? = null,
    val uiBridge: UIBridge? = null,
    val pushConfig: Any? = null,
    val deviceToken: String? = null,
    val appVersionName: String? = null
)
