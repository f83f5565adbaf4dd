/*
 * Maps login and logout outcomes; kind selects what apply does. Kind 0 turns a logout error into
 * an empty LogoutResponse. Every other kind logs the error with Timber and wraps it in
 * ProfileState.Error. test ignores kind and is true only for a LoggedIn state.
 */
package sumo.mappers;

import profile.state.LoginState;
import profile.state.ProfileState;

import no.tv2.android.lib.data.sumo.user.model.LogoutResponse;

public final class ResponseMapper implements om.f_2, om.g_2, ga.a_2.f_2 {
    public static final ResponseMapper logoutMapper = new ResponseMapper(0);
    public static final ResponseMapper errorMapper = new ResponseMapper(1);
    public static final ResponseMapper errorWrapper = new ResponseMapper(2);
    public static final ResponseMapper errorPredicate = new ResponseMapper(3);
    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // The cast happens before the switch, so kind 0 also needs a Throwable (or null) even
        // though it ignores it.
        Throwable error = (Throwable) value;
        switch (this.kind) {
            case 0:
                return new LogoutResponse();
            // Kinds 1, 2 and 3 all take this branch, so their apply results are identical.
            default:
                timber.log.Timber.e(error);
                return new ProfileState.Error(error);
        }
    }

    @Override
    public final boolean test(Object value) {
        LoginState state = (LoginState) value;
        // kind is not consulted here, so all four instances give the same answer.
        return state instanceof LoginState.LoggedIn;
    }
}
