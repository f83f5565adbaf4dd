/*
 * Reacts to user-related results for a UserController. Kind 0 receives a Boolean, ignores its
 * value and clears the session. Any other kind receives a UserDataState. On Success, and only
 * while the session manager reports a logged-in state, it stores the fresh user with the current
 * time and refreshes the session with it. A Success that arrives while logged out is dropped, so
 * no user is cached after logout.
 */
package app.user;

import app.user.state.UserDataState;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import profile.state.LoginState;
import session.entities.UserInfo;
import cache.UserCache;

import java.util.Objects;

public final class LoginResultConsumer implements Consumer<Object> {
    public final int kind;
    public final UserController owner;

    public LoginResultConsumer(UserController userController, int kind) {
        this.kind = kind;
        this.owner = userController;
    }

    @Override public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                UserController controller = this.owner;
                // The Boolean's value is not read; any emission, true or false, clears the
                // session.
                Boolean result = (Boolean) obj;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.clearSession2();
                return;
            default:
                UserController userController = this.owner;
                UserDataState userDataState = (UserDataState) obj;
                Intrinsics.checkNotNullParameter(userController, "this$0");
                if (userDataState instanceof UserDataState.Success) {
                    LoginState loginState = userController.sessionManager.getLoginState();
                    LoginState.LoggedIn loggedInState = null;
                    if (loginState instanceof LoginState.LoggedIn) {
                        loggedInState = (LoginState.LoggedIn) loginState;
                    }
                    if (loggedInState == null) {
                        return;
                    }
                    UserCache userCache = userController.userStore;
                    UserInfo userInfo = ((UserDataState.Success) userDataState).userInfo;
                    // Only the clock reference is checked; the timestamp itself comes from
                    // System.currentTimeMillis.
                    Objects.requireNonNull(userController.clock);
                    userCache.saveUser(userInfo, System.currentTimeMillis());
                    // The subscription info is carried over from the current logged-in state; only
                    // the user info is replaced.
                    userController.sessionManager.updateSession(((UserDataState.Success) userDataState).userInfo, loggedInState.subscriptionInfo);
                    return;
                }
                return;
        }
    }
}
