/*
 * Packs two dependency factories into one class, choosing between them by type. Type 0 builds a
 * UserSessionRepository from six resolved dependencies. Every other type builds a
 * DefaultPortalLoginViewModel, and each call returns a new object.
 */
package app.user2;

import app.analytics3.UserService2;
import app.auth.api.PinAuthApi;
import app.coroutines.AppCoroutineDispatchers;
import app.login2.DefaultPortalLoginViewModel;
import login4.LoginResultProcessor;
import clock.Clock;
import session.SessionManager;
import sumo.mappers.LoginUseCase;
import sumo.mappers.UserLoginUseCase;
import cache.UserCache;

public final class SwitchingFactory implements si.c_2 {
    // Selects which of the combined factories this instance acts as.
    public final int type;
    /**
     * The order of the six providers must match the argument order of the case that type selects,
     * because each slot is cast to that case's parameter type.
     */
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;
    public final javax.inject.Provider fifthProvider;
    public final javax.inject.Provider sixthProvider;

    public SwitchingFactory(
            javax.inject.Provider firstProvider,
            javax.inject.Provider secondProvider,
            javax.inject.Provider thirdProvider,
            javax.inject.Provider fourthProvider,
            javax.inject.Provider fifthProvider,
            javax.inject.Provider sixthProvider,
            int type
    ) {
        this.type = type;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    @Override
    public Object get() {
        // Only 0 has its own case, so values such as 1, 7 or -1 all reach the default branch.
        switch (this.type) {
            case 0:
                return new UserSessionRepository((UserCache) this.firstProvider.get(), (LoginUseCase) this.secondProvider.get(), (UserLoginUseCase) this.thirdProvider.get(), (UserRefreshUseCase) this.fourthProvider.get(), (ProductsRepository) this.fifthProvider.get(), (Clock) this.sixthProvider.get());
            default:
                // The sixth provider is not resolved with get here; the provider object itself is
                // passed to si.b_2.a, and that call's result becomes the last constructor
                // argument.
                return new DefaultPortalLoginViewModel((UserService2) this.firstProvider.get(), (SessionManager) this.secondProvider.get(), (PinAuthApi) this.thirdProvider.get(), (LoginResultProcessor) this.fourthProvider.get(), (AppCoroutineDispatchers) this.fifthProvider.get(), si.b_2.a(this.sixthProvider));
        }
    }
}
