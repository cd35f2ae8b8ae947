package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Internal structure to store the information about a ViewModel initializer.
 *
 * @param T viewmodel type that this initializer can create
 * @param viewModelClass a viewmodel class corresponding to a given initializer
 * @param initializer initializer that creates a viewmodel of a given type from [CreationExtras]
 */
internal class ViewModelInitializer<T: ViewModel>(
    val viewModelClass: Class<T>,
    val initializer: (CreationExtras) -> T
)
