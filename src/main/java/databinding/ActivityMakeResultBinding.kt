package databinding

/** The name that this package's callers import for app.binding.ActivityMakeResultBinding. */
typealias ActivityMakeResultBinding = app.binding.ActivityMakeResultBinding
