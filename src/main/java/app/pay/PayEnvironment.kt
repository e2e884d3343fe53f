package app.pay

/**
 * The pay server the module talks to: ReleaseEnvironment is the release server,
 * InternalEnvironment the internal test server. Both go through ServerSetting
 * (SubscribeApi.getBaseUrl).
 */
sealed class PayEnvironment
