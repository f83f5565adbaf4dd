/*
 * Stores the notify flag on the cached user and, when logged in, pushes the updated user into the
 * session. run reads the user from userStore and writes back a copy that carries the notify flag,
 * stamped with the current time. It then updates the session with the existing subscription info.
 */
package app.user;

import java.util.Objects;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;
import profile.state.LoginState;
import session.entities.UserInfo;
import cache.UserCache;

public final class UserUpdateRunnable implements Action {
    public final boolean notify;
    public final UserController owner;

    public UserUpdateRunnable(UserController controller, boolean notify) {
        this.owner = controller;
        this.notify = notify;
    }

    @Override public final void run() {
        UserController controller = this.owner;
        boolean notifyFlag = this.notify;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        UserInfo user = controller.userStore.getUser();
        // With no cached user, nothing is written and the session is left as it is.
        if (user != null) {
            UserInfo updated = UserInfo.copy$default(user, null, null, null, null, null, false, false, null, null, null, notifyFlag, null, false, false, 15359);
            UserCache userCache = controller.userStore;
            Objects.requireNonNull(controller.clock);
            userCache.saveUser(updated, System.currentTimeMillis());
            LoginState loginState = controller.sessionManager.getLoginState();
            LoginState.LoggedIn loggedInState = null;
            if (loginState instanceof LoginState.LoggedIn) {
                loggedInState = (LoginState.LoggedIn) loginState;
            }
            // The cache is updated even when logged out; only the session update needs a logged-in
            // state.
            if (loggedInState == null) {
                return;
            }
            controller.sessionManager.updateSession(updated, loggedInState.subscriptionInfo);
        }
    }
}
