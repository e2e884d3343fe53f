package paymodel

/** The pay module's models under the package its subscription pages import. */
typealias PayResult = model.PayResult
typealias ProductSummary = model.ProductSummary
