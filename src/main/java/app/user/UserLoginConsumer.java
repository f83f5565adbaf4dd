/*
 * Handles four UserController callbacks selected by kind. Kind 0 applies a user lookup result, and
 * kind 1 marks authentication as in progress on subscription. Kind 2 reports a session error to
 * the session manager, and any other kind writes an AuthState.LoggedIn's user and subscription
 * into the session. On Idle, kind 0 logs out. On Logged, it caches the user and refreshes the
 * session only when the current login state already carries subscription info.
 */
package app.user;

import app.session2.AuthState;
import app.user.state.UserState;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import logging.AppLogger.Logger2;
import profile.state.LoginState;
import session.entities.UserInfo;
import cache.UserCache;

import java.util.Objects;

public final class UserLoginConsumer implements Consumer<Object> {
    public final int kind;
    public final UserController owner;

    public UserLoginConsumer(UserController userController, int kind) {
        this.kind = kind;
        this.owner = userController;
    }

    @Override public final void accept(Object obj) {
        switch (kind) {
            case 0:
                UserController controller = this.owner;
                UserState userState = (UserState) obj;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                if (userState instanceof UserState.Idle) {
                    Logger2 logger = AppLogger.logger;
                    logger.tag("UserController");
                    logger.log("clearCookiesAndGetUser loginResult LoginResult.NotLogged");
                    // The session status is cleared only while the manager still reports logged
                    // in; clearSession2 runs in either case.
                    if (controller.sessionManager.getLoginState() instanceof LoginState.LoggedIn) {
                        controller.sessionManager.clearSessionStatus();
                    }
                    controller.clearSession2();
                } else if (userState instanceof UserState.Logged) {
                    LoginState loginState = controller.sessionManager.getLoginState();
                    LoginState.LoggedIn loggedInState = null;
                    if (loginState instanceof LoginState.LoggedIn) {
                        loggedInState = (LoginState.LoggedIn) loginState;
                    }
                    // Requires both a logged-in state and non-null subscription info; if either is
                    // missing, the Logged user is neither cached nor applied.
                    if ((loggedInState == null ? null : loggedInState.subscriptionInfo) != null) {
                        UserCache userCache = controller.userStore;
                        UserState.Logged logged = (UserState.Logged) userState;
                        UserInfo userInfo = logged.userInfo;
                        Objects.requireNonNull(controller.clock);
                        // The user is cached with the current time before the session is updated,
                        // reusing the existing subscription info.
                        userCache.saveUser(userInfo, System.currentTimeMillis());
                        controller.sessionManager.updateSession(logged.userInfo, loggedInState.subscriptionInfo);
                    }
                }
                // Any UserState other than Idle or Logged is ignored.
                break;
            case 1:
                UserController authController = this.owner;
                Disposable disposable = (Disposable) obj;
                Intrinsics.checkNotNullParameter(authController, "this$0");
                // Triggered with the subscription's Disposable; only the in-progress flag is set.
                authController.authentication.setInProgress(true);
                return;
            case 2:
                UserController errorController = this.owner;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(errorController, "this$0");
                errorController.sessionManager.onSessionError();
                return;
            default:
                UserController loginController = this.owner;
                AuthState.LoggedIn loggedIn = (AuthState.LoggedIn) obj;
                Intrinsics.checkNotNullParameter(loginController, "this$0");
                loginController.sessionManager.updateSession(loggedIn.userInfo, loggedIn.subscriptionInfo);
                return;
        }
    }
}
