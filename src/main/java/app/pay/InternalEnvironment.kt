package app.pay

/**
 * Singleton with no members of its own; everything comes from its base class. The internal
 * (test server) environment.
 */
object InternalEnvironment : PayEnvironment()
