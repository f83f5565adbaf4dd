/*
 * Supplies three objects from one provider class, chosen by type: 0 a SessionController, 1 a
 * PlayerTrackSelector and 2 an Auth0AuthManager. Every get call reads the providers it needs and
 * builds a new instance. Whether dependencies are shared therefore depends on how the held
 * providers are scoped.
 */
package app.user;

import android.content.Context;

import auth.Auth0AuthManager;
import app.config.ConfigApi;
import do_.h0_2;
import modules.Auth0AuthModule;
import sessions.SessionManager;
import time.Clock;
import app.player.tracks.PlaybackOptionsRepository;
import app.player.tracks.PlayerTrackSelector;
import sumo.mappers.VerifySessionUseCase;

import java.util.List;
import java.util.Objects;

public final class DependencyProvider implements si.c_2 {

    public final int type;
    /**
     * Holds a fifth Provider for types 0 and 1 but the Auth0AuthModule itself for type 2; get
     * casts it accordingly.
     */
    public final Object module;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;

    /**
     * Stores provider5 in module, so this constructor fits types 0 and 1; with type 2 the default
     * branch would cast that Provider to Auth0AuthModule and fail with ClassCastException.
     */
    public DependencyProvider(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5, int i) {
        this.type = i;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
        this.module = provider5;
    }

    @Override
    public Object get() {
        switch (this.type) {
            case 0:
                UserApi userApi = (UserApi) this.firstProvider.get();
                Context context = (Context) this.secondProvider.get();
                Clock clock = (Clock) this.thirdProvider.get();
                VerifySessionUseCase verifySessionUseCase = (VerifySessionUseCase) this.fourthProvider.get();
                // The fifth dependency comes from module, cast back to Provider.
                SessionManager sessionManager = (SessionManager) ((javax.inject.Provider) this.module).get();
                return new SessionController(userApi, context, clock, verifySessionUseCase, sessionManager);
            case 1:
                Context context2 = (Context) this.firstProvider.get();
                ConfigApi configApi = (ConfigApi) this.secondProvider.get();
                PlaybackOptionsRepository playbackOptionsRepository = (PlaybackOptionsRepository) this.thirdProvider.get();
                h0_2 coroutineScope = (h0_2) this.fourthProvider.get();
                List list = (List) ((javax.inject.Provider) this.module).get();
                return new PlayerTrackSelector(context2, configApi, playbackOptionsRepository, coroutineScope, list);
            default:
                Auth0AuthModule auth0Module = (Auth0AuthModule) this.module;
                // Each of the four providers is passed through si.b_2.a, and those results, not
                // the held providers, go to the manager.
                javax.inject.Provider webViewFlow = si.b_2.a(this.firstProvider);
                javax.inject.Provider credentials = si.b_2.a(this.secondProvider);
                javax.inject.Provider serviceProvider = si.b_2.a(this.thirdProvider);
                javax.inject.Provider passwordLoginService = si.b_2.a(this.fourthProvider);
                // The module is only null-checked; none of its members are used to build the
                // manager.
                Objects.requireNonNull(auth0Module);
                tn.j_2.e(webViewFlow, "webViewFlow");
                tn.j_2.e(credentials, "credentials");
                tn.j_2.e(serviceProvider, "serviceProvider");
                tn.j_2.e(passwordLoginService, "passwordLoginService");
                return new Auth0AuthManager(webViewFlow, credentials, serviceProvider, passwordLoginService);
        }
    }

    /**
     * Fixes type 2 and keeps the module object, matching the cast in the default branch of get.
     */
    public DependencyProvider(Auth0AuthModule auth0Module, javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4) {
        this.type = 2;
        this.module = auth0Module;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
    }
}
