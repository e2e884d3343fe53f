package service

/** The name that this package's callers import for app.service.ServiceLocator. */
typealias ServiceLocator = app.service.ServiceLocator
