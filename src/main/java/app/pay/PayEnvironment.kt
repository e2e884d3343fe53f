package app.pay

/**
 * The pay server the module talks to: NoOpUiHolder is the release server, NoOpUiHolderAlt the
 * internal test server. Both go through ServerSetting (SubscribeApi.getBaseUrl).
 */
sealed class PayEnvironment
