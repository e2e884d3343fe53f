package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Class that contains all of the information needed to construct a VM through [InitializerViewModelFactory]
 */
class ViewModelInitializer<T : ViewModel>(val clazz: Class<T>, val initializer: (InitializerExtras) -> T)
