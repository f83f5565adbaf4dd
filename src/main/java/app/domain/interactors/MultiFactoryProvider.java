/*
 * Serves as a single provider type for seven different classes. The kind given to the constructor
 * picks the class that get() builds, and the four providers are cast to whatever that class's
 * constructor needs. Each get() call reads the providers again and creates a new instance. For
 * kind 5 and for the default branch, some providers are passed on through si.b_2.a instead of
 * being read with get().
 */
package app.domain.interactors;

import app.analytics.AnalyticsTracker;
import app.analytics3.UserService2;
import app.config.ConfigApi;
import app.config2.ConfigDependencies;
import app.config2.DefaultConfigController;
import app.config2.FirebaseConfig;
import app.coroutines.AppCoroutineDispatchers;
import app.asset.DrmInfoMapper;
import app.asset.PlaybackItemsParseUseCase;
import app.location2.AllItemsDao;
import app.location2.LocationsDao;
import app.player.profile.ProfileEventListener;
import app.registration.RegistrationViewModel;
import app.settings.SettingsStore;
import app.strings.StringProvider;
import app.time.Clock;
import app.util.Validators;
import app.fenlaro.PurchaseDependencies;
import app.fenlaro.ResolverSet;
import app.fenlaro.SeldenixAnalytics;
import app.fenlaro.SeldenixStateUseCase;
import app.fenlaro.SeldenixViewModel;
import playback2.DynamicAdHandler;
import login4.LoginResultProcessor;

import do_.h0_2;

import java.util.List;

public final class MultiFactoryProvider implements si.c_2 {
    /**
     * Values 0 through 5 name specific classes. Any value outside that range falls through to
     * DynamicAdHandler.
     */
    public final int kind;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;

    /**
     * The caller must order the providers to match the constructor of the chosen kind. For
     * example, kind 1 expects StringProvider, UserService2, AnalyticsTracker and Validators, while
     * kind 2 expects UserService2 first. A mismatch shows up only as a ClassCastException when
     * get() runs.
     */
    public MultiFactoryProvider(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, int i) {
        this.kind = i;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                return new FavoriteLocationUseCase((LocationsDao) this.firstProvider.get(), (AllItemsDao) this.secondProvider.get(), (AppCoroutineDispatchers) this.thirdProvider.get(), (SettingsStore) this.fourthProvider.get());
            case 1:
                return new RegistrationViewModel((StringProvider) this.firstProvider.get(), (UserService2) this.secondProvider.get(), (AnalyticsTracker) this.thirdProvider.get(), (Validators) this.fourthProvider.get());
            case 2:
                return new LoginResultProcessor((UserService2) this.firstProvider.get(), (AnalyticsTracker) this.secondProvider.get(), (ProfileEventListener) this.thirdProvider.get(), (StringProvider) this.fourthProvider.get());
            case 3:
                return new SeldenixViewModel((SeldenixStateUseCase) this.firstProvider.get(), (PurchaseDependencies) this.secondProvider.get(), (ResolverSet) this.thirdProvider.get(), (SeldenixAnalytics) this.fourthProvider.get());
            case 4:
                return new DefaultConfigController((FirebaseConfig) this.firstProvider.get(), (ConfigDependencies) this.secondProvider.get(), (h0_2) this.thirdProvider.get(), (Clock) this.fourthProvider.get());
            case 5:
                // Only the first two providers are read with get() here; the third and fourth are
                // passed to si.b_2.a.
                return new PlaybackItemsParseUseCase((ConfigApi) this.firstProvider.get(), (DrmInfoMapper) this.secondProvider.get(), si.b_2.a(this.thirdProvider), si.b_2.a(this.fourthProvider));
            default:
                // The first provider must yield a List, which is passed on as a raw List. The
                // third provider goes through si.b_2.a, as in kind 5.
                return new DynamicAdHandler((List) this.firstProvider.get(), (com.google.android.exoplayer2.j_2) this.secondProvider.get(), si.b_2.a(this.thirdProvider), (h0_2) this.fourthProvider.get());
        }
    }
}
