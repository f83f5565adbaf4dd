package app.analytics3

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Base ViewModel that clears [scope] when the ViewModel is cleared.
 */
abstract class SessionViewModel : ViewModel() {
    val scope = CompositeDisposable()

    /** The subscriptions the view models add (scope under their names). */
    val disposables get() = scope
    val compositeDisposable get() = scope

    /**
     * Runs once when the owner is finished, dropping whatever scope still holds.
     */
    override fun onCleared() {
        scope.clear()
    }
}
