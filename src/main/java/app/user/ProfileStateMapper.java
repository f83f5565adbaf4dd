/*
 * Maps and filters profile state for ProfilesController. apply turns a cached ProfileState into an
 * Observable. A Logged entry younger than the cache lifetime is re-emitted as is. Anything else
 * triggers a remote fetch, whose errors are mapped through a CallbackDispatcher built around the
 * cached state. test passes a login state on only when it disagrees with the controller's
 * cachedValue.
 */
package app.user;

import java.util.Objects;

import app.dispatch.CallbackDispatcher;
import reactive2.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.operators.observable.ObservableJust;
import kotlin.jvm.internal.Intrinsics;
import profile.state.LoginState;
import profile.state.ProfileState;

public final class ProfileStateMapper implements Function, Predicate<LoginState> {
    public final ProfilesController owner;

    public ProfileStateMapper(ProfilesController controller) {
        this.owner = controller;
    }

    @Override public Object apply(Object obj) {
        Observable observable;
        ProfilesController controller = this.owner;
        ProfileState cachedProfileState = (ProfileState) obj;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(cachedProfileState, "cachedProfileState");
        // A logged-in state younger than the cache lifetime is reused without a remote fetch.
        if (cachedProfileState instanceof ProfileState.Logged) {
            Objects.requireNonNull(controller.clock);
            // For example, a timestamp 1000 ms old with a TTL above 1000 ms reuses the cache; once
            // the age reaches the TTL, a fetch happens.
            if (System.currentTimeMillis() - ((ProfileState.Logged) cachedProfileState).cacheTimeStamp < ProfilesController.CACHE_TTL_MILLIS) {
                observable = new ObservableJust<>(cachedProfileState);
                return observable;
            }
        }
        observable = controller.remoteUseCase.fetchProfileState().onErrorReturn(new CallbackDispatcher(cachedProfileState, 15));
        return observable;
    }

    @Override public boolean test(LoginState loginState) {
        ProfilesController controller = this.owner;
        LoginState sessionState = loginState;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(sessionState, "sessionState");
        // Passes when either the logged-in flag or the profile-logged flag differs from
        // cachedValue; when both match it, the state is filtered out as a repeat.
        return !Intrinsics.areEqual(Boolean.valueOf(sessionState instanceof LoginState.LoggedIn), controller.cachedValue) || !Intrinsics.areEqual(controller.cachedValue, Boolean.valueOf(sessionState.getState() instanceof ProfileState.Logged));
    }
}
