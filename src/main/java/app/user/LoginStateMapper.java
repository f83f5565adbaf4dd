/*
 * Serves as both the mapping step and the filtering step of UserController's login pipelines.
 * apply turns a login flag into an Observable of auth state. When logged in, it reads the cached
 * user state through CacheAction and CallbackDispatcher on ProviderRegistry.service and passes
 * each item to QuadraticRoots. When logged out, it emits AuthState.LoggedOut once. test lets
 * through only refresh intervals that differ from the controller's current one.
 */
package app.user;

import java.util.Objects;

import app.dispatch.CallbackDispatcher;
import app.registry.ProviderRegistry;
import app.session2.AuthState;
import app.session2.UserRefreshInterval;
import app.user2.UserStateHolder;
import cache.CacheAction;
import reactive2.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.operators.observable.ObservableFromCallable;
import io.reactivex.internal.operators.observable.ObservableJust;
import kotlin.jvm.internal.Intrinsics;

public final class LoginStateMapper implements Function, Predicate {
    public final UserController owner;

    public LoginStateMapper(UserController controller) {
        this.owner = controller;
    }

    @Override public Object apply(Object obj) {
        Observable observable;
        UserController controller = this.owner;
        Boolean isLoggedIn = (Boolean) obj;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(isLoggedIn, "isLoggedIn");
        if (isLoggedIn.booleanValue()) {
            UserStateHolder userStateHolder = controller.userCachedUseCase;
            Objects.requireNonNull(userStateHolder);
            // The callable defers the cache read until subscription, and subscribeOn moves that
            // read onto ProviderRegistry.service instead of the subscribing thread.
            observable = new ObservableFromCallable<>(new CacheAction(userStateHolder, 2)).map(new CallbackDispatcher(userStateHolder, 20)).subscribeOn(ProviderRegistry.service).doOnNext(new QuadraticRoots(controller, 3));
        } else {
            observable = new ObservableJust<>(AuthState.LoggedOut.INSTANCE);
        }
        return observable;
    }

    @Override public boolean test(Object obj) {
        UserController controller = this.owner;
        UserRefreshInterval interval = (UserRefreshInterval) obj;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(interval, "it");
        // Equal intervals are filtered out, so re-emitting the current interval triggers no
        // downstream work.
        return !Intrinsics.areEqual(interval, controller.refreshInterval);
    }
}
