package scope

import app.authui.AuthSharedViewModel
import app.authui.events.AuthUiEventsApi
import javax.inject.Provider
import state.StateScopes

/**
 * Builds the sign-in screens' shared view model (AuthUiViewModel) from the events API and the
 * shared navigation state; kind tells the component's providers apart (2: the shared view model).
 */
class ScopedProvider(
    private val eventsApi: Provider<AuthUiEventsApi>,
    private val scope: StateScopes.Holder,
    private val kind: Int
) : Provider<AuthSharedViewModel> {
    override fun get(): AuthSharedViewModel = AuthSharedViewModel(eventsApi.get(), scope.stateHolder)
}
