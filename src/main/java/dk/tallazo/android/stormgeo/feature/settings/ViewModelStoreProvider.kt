package dk.tallazo.android.stormgeo.feature.settings

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model store of the owner returned by [provider].
 */
class ViewModelStoreProvider(
    private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The owner is looked up on every call, not captured once.
        return provider().viewModelStore
    }
}
