package databinding

/** The name that this package's callers import for app.binding.FragmentCommunityListBinding. */
typealias FragmentCommunityListBinding = app.binding.FragmentCommunityListBinding
