/*
 * ViewModel factory that builds a model by finding the ViewModelInitializer whose class equals the
 * requested class and calling it with the CreationExtras. The create variant without extras always
 * throws.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerViewModelFactory(vararg initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {

    val initializers = initializers

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null
        initializers.forEach {
            if (it.clazz == modelClass) {
                val value = it.initializer(extras)
                // The last matching initializer wins.
                viewModel = if (value is ViewModel) value else null
            }
        }
        // When no initializer matches, requireNotNull throws IllegalArgumentException naming the
        // requested class.
        requireNotNull(viewModel) { "No initializer set for given class ${modelClass.name}" }
        return viewModel as T
    }
}
