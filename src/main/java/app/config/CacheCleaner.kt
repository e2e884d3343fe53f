package app.config

/** The name that this package's callers import for cache.CacheCleaner. */
typealias CacheCleaner = cache.CacheCleaner
