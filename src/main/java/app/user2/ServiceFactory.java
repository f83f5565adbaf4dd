/*
 * Packs six dependency factories into one class; the type value picks which object get builds.
 * Each call to get resolves the three providers and casts their results to the types that case
 * needs. It then constructs a new instance, so nothing is cached here. The meaning of each
 * provider slot depends on type, so an instance is only usable when its providers were supplied in
 * the order its case expects.
 */
package app.user2;

import do_.h0_2;
import app.analytics.AnalyticsTracker;
import app.analytics3.UserService2;
import app.auth.credentials.AuthContext;
import app.coroutines.AppCoroutineDispatchers;
import app.error.ErrorListener;
import app.mapping.EditPasswordResponseMapper;
import app.mapping.LoginResponseMapper;
import app.network.interceptor.AppHeaderInterceptor;
import app.util.DeviceInfo;
import app.auth6.AuthPinViewModel;
import requestconfig.RequestConfiguration;
import json.JsonSerializer;
import app.auth4.WebViewClientInfoHolder;
import tracking.TrackingApi;
import playerevents.PlayerEventsAnalyticsLogger;
import profile.state.SessionInfo;
import clock.Clock;
import credentials.CredentialsManager;
import strings.StringProvider;
import no.tv2.android.lib.data.sumo.user.UserService;

public final class ServiceFactory implements si.c_2 {
    // Selects which of the combined factories this instance acts as.
    public final int type;
    /**
     * Slot meaning varies by type. For example, firstProvider yields SessionInfo for type 3 but
     * DeviceInfo for type 4, and the second slot swaps the other way.
     */
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;

    public ServiceFactory(
            javax.inject.Provider firstProvider,
            javax.inject.Provider secondProvider,
            javax.inject.Provider thirdProvider,
            int type
    ) {
        this.type = type;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public Object get() {
        // A provider wired for a different case makes the cast throw ClassCastException when get
        // runs, not when the factory is built.
        switch (this.type) {
            case 0:
                return new UserAccountService((UserService) this.firstProvider.get(), (LoginResponseMapper) this.secondProvider.get(), (EditPasswordResponseMapper) this.thirdProvider.get());
            case 1:
                return new AuthPinViewModel((UserService2) this.firstProvider.get(), (AnalyticsTracker) this.secondProvider.get(), (StringProvider) this.thirdProvider.get());
            case 2:
                return new AuthContext((CredentialsManager) this.firstProvider.get(), (AppCoroutineDispatchers) this.secondProvider.get(), (ErrorListener) this.thirdProvider.get());
            case 3:
                return new WebViewClientInfoHolder((SessionInfo) this.firstProvider.get(), (DeviceInfo) this.secondProvider.get(), (JsonSerializer) this.thirdProvider.get());
            case 4:
                return new AppHeaderInterceptor((DeviceInfo) this.firstProvider.get(), (SessionInfo) this.secondProvider.get(), (RequestConfiguration) this.thirdProvider.get());
            // Any type outside 0 through 4, negative values included, builds
            // PlayerEventsAnalyticsLogger.
            default:
                return new PlayerEventsAnalyticsLogger((h0_2) this.firstProvider.get(), (TrackingApi) this.secondProvider.get(), (Clock) this.thirdProvider.get());
        }
    }
}
