package app.service

/**
 * Describes one server: ServiceLocator creates it with its no-arg constructor and reads [baseUrl].
 */
abstract class BaseServiceInfo(host: String) {
    val baseUrl: String = ServerSetting.baseUrl(host)
}
