/*
 * Handles three callbacks for a UserController, chosen by kind. Kind 0 takes a Throwable from
 * session-state setup, reports it, logs it and logs out. Kind 1 takes an AuthState.LoggedIn and
 * pushes its user and subscription info into the session manager. Any other kind runs with a
 * Disposable on subscription and marks authentication as in progress. The passed object is cast to
 * the type its kind expects, so pairing a kind with the wrong stream fails with a
 * ClassCastException.
 */
package app.user;

import app.error.ErrorListener;
import app.session2.AuthState;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import no.tv2.android.lib.internal.auth.domain.entities.AuthException;

public final class AuthErrorConsumer implements Consumer<Object> {
    public final int kind;
    public final UserController owner;

    public AuthErrorConsumer(UserController controller, int kind) {
        this.kind = kind;
        this.owner = controller;
    }

    @Override public final void accept(Object obj) {
        switch (kind) {
            case 0:
                UserController controller = this.owner;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                ErrorListener errorListener = controller.authState;
                // The error listener is optional; when it is absent, the error is still logged and
                // the session is still cleared.
                if (errorListener != null) {
                    errorListener.onError(new AuthException("Error initializing session state, logging out", error));
                }
                AppLogger.logger.error(error);
                controller.clearSession2();
                return;
            case 1:
                UserController loginController = this.owner;
                AuthState.LoggedIn loggedIn = (AuthState.LoggedIn) obj;
                Intrinsics.checkNotNullParameter(loginController, "this$0");
                loginController.sessionManager.updateSession(loggedIn.userInfo, loggedIn.subscriptionInfo);
                return;
            default:
                UserController authController = this.owner;
                Disposable disposable = (Disposable) obj;
                Intrinsics.checkNotNullParameter(authController, "this$0");
                authController.authentication.setInProgress(true);
                return;
        }
    }
}
