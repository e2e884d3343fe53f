package api.exception

/** The name that this package's callers import for network.ApiException. */
typealias ApiException = network.ApiException
