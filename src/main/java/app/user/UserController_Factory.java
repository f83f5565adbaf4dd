/*
 * Builds a new UserController on each get call from seventeen injected providers, reading them in
 * declaration order and passing the results positionally to the UserController constructor.
 * Because get overrides Provider<UserApi>.get with a UserController return type, UserController
 * must be a UserApi. No instance is cached here; whether dependencies are shared depends on how
 * each supplied provider is scoped.
 */
package app.user;

import javax.inject.Provider;

import authstorage.AuthStorage;
import app.state2.Clearable;
import app.error.ErrorListener;
import auth3.AuthCoordinator;
import api.NetworkSettings;
import session.SessionManager;
import app.time.Clock;
import cache.UserCache;
import sumo.mappers.ClockHolder;
import sumo.mappers.ConfigRefreshUseCase;
import sumo.mappers.UserServiceClient;
import app.user2.UserAccountService;
import app.user2.UserAuthApi;
import app.user2.UserRefreshUseCase;
import app.user2.UserServiceWrapper;
import app.user2.UserSessionRepository;
import app.user2.UserStateHolder;

public final class UserController_Factory implements Provider<UserApi> {

    /**
     * Each field's declared type, not its name, tells what it supplies: for example,
     * analyticsProvider yields the SessionManager, navigatorProvider the Clock and tokenProvider
     * the ErrorListener.
     */
    public final Provider<UserCache> sessionStoreProvider;
    public final Provider<Clearable> authRepositoryProvider;
    public final Provider<AuthStorage> accountProvider;
    public final Provider<UserStateHolder> profileRepositoryProvider;
    public final Provider<UserRefreshUseCase> profileStoreProvider;
    public final Provider<UserSessionRepository> loginUseCaseProvider;
    public final Provider<UserAccountService> logoutUseCaseProvider;
    public final Provider<UserServiceWrapper> refreshUseCaseProvider;
    public final Provider<UserAuthApi> registerUseCaseProvider;
    public final Provider<UserServiceClient> credentialsProvider;
    public final Provider<ClockHolder> credentialsStoreProvider;
    public final Provider<ConfigRefreshUseCase> settingsProvider;
    public final Provider<SessionManager> analyticsProvider;
    public final Provider<Clock> navigatorProvider;
    public final Provider<NetworkSettings> userPreferencesProvider;
    public final Provider<AuthCoordinator> profileFlowProvider;
    public final Provider<ErrorListener> tokenProvider;

    /**
     * Takes raw Provider arguments whose order must match the fields; a provider of the wrong type
     * is accepted here and fails with ClassCastException only when get reads it.
     */
    public UserController_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, Provider provider14, Provider provider15, Provider provider16, Provider provider17) {
        this.sessionStoreProvider = provider;
        this.authRepositoryProvider = provider2;
        this.accountProvider = provider3;
        this.profileRepositoryProvider = provider4;
        this.profileStoreProvider = provider5;
        this.loginUseCaseProvider = provider6;
        this.logoutUseCaseProvider = provider7;
        this.refreshUseCaseProvider = provider8;
        this.registerUseCaseProvider = provider9;
        this.credentialsProvider = provider10;
        this.credentialsStoreProvider = provider11;
        this.settingsProvider = provider12;
        this.analyticsProvider = provider13;
        this.navigatorProvider = provider14;
        this.userPreferencesProvider = provider15;
        this.profileFlowProvider = provider16;
        this.tokenProvider = provider17;
    }

    @Override
    public UserController get() {
        UserCache userCache = this.sessionStoreProvider.get();
        Clearable clearable = this.authRepositoryProvider.get();
        AuthStorage authStorage = this.accountProvider.get();
        UserStateHolder userStateHolder = this.profileRepositoryProvider.get();
        UserRefreshUseCase userRefreshUseCase = this.profileStoreProvider.get();
        UserSessionRepository userSessionRepository = this.loginUseCaseProvider.get();
        UserAccountService userAccountService = this.logoutUseCaseProvider.get();
        UserServiceWrapper userServiceWrapper = this.refreshUseCaseProvider.get();
        UserAuthApi userAuthApi = this.registerUseCaseProvider.get();
        UserServiceClient userServiceClient = this.credentialsProvider.get();
        ClockHolder clockHolder = this.credentialsStoreProvider.get();
        ConfigRefreshUseCase configRefreshUseCase = this.settingsProvider.get();
        SessionManager sessionManager = this.analyticsProvider.get();
        Clock clock = this.navigatorProvider.get();
        NetworkSettings networkSettings = this.userPreferencesProvider.get();
        AuthCoordinator authCoordinator = this.profileFlowProvider.get();
        ErrorListener errorListener = this.tokenProvider.get();
        // The fields reach the constructor in the same positional order, so adding a dependency
        // means extending the field list, this factory's constructor and get together.
        return new UserController(userCache, clearable, authStorage, userStateHolder, userRefreshUseCase, userSessionRepository, userAccountService, userServiceWrapper, userAuthApi, userServiceClient, clockHolder, configRefreshUseCase, sessionManager, clock, networkSettings, authCoordinator, errorListener);
    }
}
