package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Builds each view model from the provider mapped to its class. A class with no provider fails
 * with IllegalArgumentException.
 */
class ViewModelFactory(private val providers: Map<Class<*>, Provider<*>>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = providers[modelClass] ?: throw IllegalArgumentException("Unknown view model class $modelClass")
        return provider.get() as T
    }
}
