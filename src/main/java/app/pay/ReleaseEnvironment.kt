package app.pay

/**
 * Singleton with no members of its own; everything comes from its base class. The release
 * environment, PayConfig's default.
 */
object ReleaseEnvironment : PayEnvironment()
