package app.analytics3

import androidx.lifecycle.ViewModel
import app.collections.Collection2

/**
 * Base ViewModel that clears [scope] when the ViewModel is cleared.
 */
abstract class SessionViewModel : ViewModel() {
    val scope = Collection2(0)

    /**
     * Runs once when the owner is finished, dropping whatever scope still holds.
     */
    override fun onCleared() {
        scope.clear()
    }
}
