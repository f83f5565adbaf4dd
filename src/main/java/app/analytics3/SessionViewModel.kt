package app.analytics3

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Base ViewModel that clears [scope] when the ViewModel is cleared.
 */
abstract class SessionViewModel : ViewModel() {
    val scope = CompositeDisposable()

    /**
     * Runs once when the owner is finished, dropping whatever scope still holds.
     */
    override fun onCleared() {
        scope.clear()
    }
}
