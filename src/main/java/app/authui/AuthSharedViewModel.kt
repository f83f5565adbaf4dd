/*
 * Bridges two Rx streams into LiveData for the auth screens: events given to setResult come back
 * on results, and events given to processResult come back, with their parcelable, on state. Both
 * subscriptions start in init, deliver on the main thread, log errors with Timber and end in
 * onCleared.
 */
package app.authui

import android.os.Parcelable
import androidx.lifecycle.LiveData
import app.authui.events.AuthUiEvent
import app.authui.events.AuthUiEventsApi
import app.authnavigation.AuthEvent
import app.state.StateHolder
import app.util.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

class AuthSharedViewModel(
    private val authUIEventsApi: AuthUiEventsApi,
    private val authNavigationEvents: StateHolder
) : AuthUiViewModel() {

    /**
     * Backs results; written only by the UI-events subscription.
     */
    private val uiEventsData = SingleLiveEvent<AuthUiEvent>()
    private val navigationData = SingleLiveEvent<AuthEvent>()
    private var uiEventsSubscription: Disposable
    private var navigationSubscription: Disposable

    init {

        //  Consume results from UI
        uiEventsSubscription = authUIEventsApi.events()
            .observable()
            .observeOn(AndroidSchedulers.mainThread())
            // When a event is received, push it on to the `uiEventsData` stream
            // Note that we do not pass the parcelable along, this is done using `processResult`
            .subscribe({ uiEventsData.postValue(it) }, Timber.Forest::e)

        // Every AuthEvent accepted into this subject, not only those from processResult, is
        // reposted to state.
        navigationSubscription = authNavigationEvents.subject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ navigationData.postValue(it) }, Timber.Forest::e)
    }

    /**
     * Disposing stops both injected streams from pushing into this cleared view model.
     */
    override fun onCleared() {
        uiEventsSubscription.dispose()
        navigationSubscription.dispose()
    }

    override val state: LiveData<AuthEvent>
        get() = navigationData

    override val results: LiveData<AuthUiEvent>
        get() = uiEventsData

    override fun setResult(event: AuthUiEvent) {
        authUIEventsApi.events().accept(event)
    }

    override fun processResult(event: AuthUiEvent, parcelable: Parcelable?) {
        authNavigationEvents.subject.accept(AuthEvent(event, parcelable))
    }
}
