package app.auth.session

import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.authui.ErrorConsumer
import app.authui.StateConsumer
import app.library.Startable
import disposables.Disposable
import functions.Functions
import logging.AppLogger
import session.SessionManager

class AuthSessionPresenter(
    val sessionManager: SessionManager,
    val authApi: UserService2,
    val scheduler: AnalyticsTracker
) : Startable {

    private var subscription: Disposable? = null

    override fun start() {
        // Subscribes only when there is no subscription or it is disposed, so repeated start calls
        // don't stack subscriptions.
        if (subscription?.isDisposed != false) {
            subscription = sessionManager.session()
                .authViewModel()
                .subscribe(
                    StateConsumer(this, 5),
                    ErrorConsumer(AppLogger, 1),
                    Functions.EMPTY_ACTION,
                    Functions.EMPTY_CONSUMER
                )
        }
    }

    override fun stop() {
        // Dispose, then clear, so the next start subscribes again.
        subscription?.dispose()
        subscription = null
    }

}
