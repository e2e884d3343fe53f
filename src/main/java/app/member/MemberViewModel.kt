package app.member

/** launchMember's mode 1 loads the products with the member page's view model. */
typealias MemberViewModel = PayViewModel
