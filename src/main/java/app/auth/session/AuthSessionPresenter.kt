/*
 * Mirrors session login state into the tracker's user. start subscribes to
 * sessionManager.stateEvents and sends each emission to onLoginState, which sets or clears the
 * user. stop disposes the subscription.
 */
package app.auth.session

import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.library.Startable
import io.reactivex.disposables.Disposable
import rx.SeldenixSubscriptionCallbacks as Functions
import logging.AppLogger
import profile.state.LoginState
import profile.state.ProfileState
import session.SessionManager
import session.entities.AccessType

class AuthSessionPresenter(
    val sessionManager: SessionManager,
    val authApi: UserService2,
    val scheduler: AnalyticsTracker
) : Startable {

    private var subscription: Disposable? = null

    override fun start() {
        // True when there is no subscription or it was disposed, so repeated start calls never
        // subscribe twice.
        if (subscription?.isDisposed != false) {
            subscription = sessionManager.stateEvents
                .subscribe(
                    { onLoginState(it) },
                    { AppLogger.debug(it) },
                    Functions.EMPTY_ACTION,
                    Functions.EMPTY_CONSUMER
                )
        }
    }

    override fun stop() {
        subscription?.dispose()
        // Clearing the field means a later start subscribes again.
        subscription = null
    }

    // The login state's callback (the sign-in library's switch class StateConsumer, case 5).
    private fun onLoginState(it: LoginState) {
        if (it is LoginState.LoggedIn) {
            // The safe cast yields null when the state is not Logged, so the profile id passed is
            // null.
            val logged = it.state as? ProfileState.Logged
            scheduler.setUser(it.userInfo.id, logged?.profileData?.activeProfileId, authApi.getAccountData().name)
        } else {
            // Any other state clears the user with the NONE access type name.
            scheduler.setUser(null, null, AccessType.NONE.name)
        }
    }

}
