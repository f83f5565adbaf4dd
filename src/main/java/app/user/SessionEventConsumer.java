/*
 * Handles session results for UserController. Kind 0 takes an error and reports it to the session
 * manager. Any other kind takes an AuthState: when logged in, it starts a session and schedules a
 * refresh from the state's last-update time, and for every other state it clears the session.
 */
package app.user;

import app.session2.AuthState;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class SessionEventConsumer implements Consumer<Object> {
    public final int kind;
    public final UserController owner;

    public SessionEventConsumer(UserController userController, int kind) {
        this.kind = kind;
        this.owner = userController;
    }

    @Override public final void accept(Object obj) {
        switch (kind) {
            case 0:
                UserController controller = this.owner;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.sessionManager.onSessionError();
                return;
            default:
                UserController sessionController = this.owner;
                AuthState sessionState = (AuthState) obj;
                Intrinsics.checkNotNullParameter(sessionController, "this$0");
                if (sessionState instanceof AuthState.LoggedIn) {
                    sessionController.sessionManager.startSession(((AuthState.LoggedIn) sessionState).userInfo, ((AuthState.LoggedIn) sessionState).subscriptionInfo);
                    // The refresh schedule is based on this state's timeStampLastUpdate, not on
                    // the current time.
                    sessionController.scheduleRefresh(((AuthState.LoggedIn) sessionState).timeStampLastUpdate);
                    return;
                }
                sessionController.clearSession2();
                return;
        }
    }
}
