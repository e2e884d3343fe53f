package app.pay

/**
 * The pay server the module talks to (R8 hosted this base class as
 * `androidx.compose.ui.platform.z_2`): NoOpUiHolder is the release server, NoOpUiHolderAlt the
 * internal test server. Both go through ServerSetting (SubscribeApi.getBaseUrl).
 */
sealed class PayEnvironment
