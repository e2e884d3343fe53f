package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Class that contains all of the information needed to construct a VM through [InitializerViewModelFactory]
 */
class ViewModelInitializer<T : ViewModel>(val clazz: Class<T>, val initializer: (InitializerExtras) -> T)

/** The extras an initializer gets: lifecycle's CreationExtras. */
typealias InitializerExtras = androidx.lifecycle.viewmodel.CreationExtras
