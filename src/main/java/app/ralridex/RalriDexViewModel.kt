package app.ralridex

/** The result detail's view model, named RalriDexViewModel by its callers. */
typealias RalriDexViewModel = DownloadViewModel
