/*
 * A ViewModelProvider.Factory that builds ViewModels from initializers, each pairing a class with
 * a lambda over CreationExtras. Only the extras-taking create works. It runs every initializer
 * whose class equals the requested one exactly.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal class InitializerViewModelFactory(
    vararg initializers: ViewModelInitializer<*>,
) : ViewModelProvider.Factory {

    private val initializers = initializers

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        // Every matching initializer runs; the last one's result is kept
        for (currentInit in initializers) {
            if (currentInit.viewModelClass == modelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = currentInit.initializer.invoke(extras) as? T
            }
        }

        // If no initializer matches, viewModel stays null and this throws with the class name.
        return viewModel
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
