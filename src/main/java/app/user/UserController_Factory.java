package app.user;

import authstorage.AuthStorage;
import app.state2.Clearable;
import app.error.ErrorListener;
import auth3.AuthCoordinator;
import api.NetworkSettings;
import sessions.SessionManager;
import time.Clock;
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

/**
 * Builds a new UserController on each get() call, resolving all seventeen providers every time.
 */
public final class UserController_Factory implements si.c_2 {

    /**
     * Field names do not match the types they supply, so go by the generic type. For example,
     * sessionStoreProvider supplies the UserCache and analyticsProvider the SessionManager.
     */
    public final gn.a_2<UserCache> sessionStoreProvider;
    public final gn.a_2<Clearable> authRepositoryProvider;
    public final gn.a_2<AuthStorage> accountProvider;
    public final gn.a_2<UserStateHolder> profileRepositoryProvider;
    public final gn.a_2<UserRefreshUseCase> profileStoreProvider;
    public final gn.a_2<UserSessionRepository> loginUseCaseProvider;
    public final gn.a_2<UserAccountService> logoutUseCaseProvider;
    public final gn.a_2<UserServiceWrapper> refreshUseCaseProvider;
    public final gn.a_2<UserAuthApi> registerUseCaseProvider;
    public final gn.a_2<UserServiceClient> credentialsProvider;
    public final gn.a_2<ClockHolder> credentialsStoreProvider;
    public final gn.a_2<ConfigRefreshUseCase> settingsProvider;
    public final gn.a_2<SessionManager> analyticsProvider;
    public final gn.a_2<Clock> navigatorProvider;
    public final gn.a_2<NetworkSettings> userPreferencesProvider;
    public final gn.a_2<AuthCoordinator> profileFlowProvider;
    public final gn.a_2<ErrorListener> tokenProvider;

    /**
     * Arguments are positional: provider n must supply the type declared at position n. The same
     * order is passed on to the UserController constructor, and the parameter names give no help
     * in keeping it.
     */
    public UserController_Factory(gn.a_2<UserCache> provider, gn.a_2<Clearable> provider2, gn.a_2<AuthStorage> provider3, gn.a_2<UserStateHolder> provider4, gn.a_2<UserRefreshUseCase> provider5, gn.a_2<UserSessionRepository> provider6, gn.a_2<UserAccountService> provider7, gn.a_2<UserServiceWrapper> provider8, gn.a_2<UserAuthApi> provider9, gn.a_2<UserServiceClient> provider10, gn.a_2<ClockHolder> provider11, gn.a_2<ConfigRefreshUseCase> provider12, gn.a_2<SessionManager> provider13, gn.a_2<Clock> provider14, gn.a_2<NetworkSettings> provider15, gn.a_2<AuthCoordinator> provider16, gn.a_2<ErrorListener> provider17) {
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

    /**
     * A provider that throws aborts construction, and no partial controller is returned.
     */
    @Override
    public Object get() {
        // Providers are read in declaration order, which is the order the UserController
        // constructor takes them.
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
        return new UserController(userCache, clearable, authStorage, userStateHolder, userRefreshUseCase, userSessionRepository, userAccountService, userServiceWrapper, userAuthApi, userServiceClient, clockHolder, configRefreshUseCase, sessionManager, clock, networkSettings, authCoordinator, errorListener);
    }
}
