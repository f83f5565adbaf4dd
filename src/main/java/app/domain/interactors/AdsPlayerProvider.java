/*
 * Builds one of two objects on each get() call, chosen by the kind fixed in the constructor: a
 * LocationUseCase, or a media source factory set up for playback with ads. Every call reads fresh
 * values from the providers and creates a new object, so nothing is cached or shared between
 * calls. For the media source, the player setup's HTTP stack option picks which data source
 * factory is made. That factory is then wrapped in one builder together with the error policy, the
 * DRM session manager provider, the ads loader and an AdViewProvider.
 */
package app.domain.interactors;

import ads.AdDisplayOptions;
import ads.AdViewProvider;
import ads.ImaAdsLoaderProvider;
import android.content.Context;
import app.config4.ConfigDefaults;
import app.config4.ConfigRepository;
import app.coroutines.AppCoroutineDispatchers;
import app.factory.LocationSearchRepository;
import app.location2.LocationsDao;
import app.settings.SharedSettings;
import drm.ExoDrmSessionManagerProvider;
import kotlin.NoWhenBranchMatchedException;
import mediasource.MediaSourceModule;
import http.z_2;
import player.PlayerSetup;
import playerconfig.HttpStackType;
import playerview.PlayerViewSupplier;
import zb.b0_2;

import java.util.Objects;

public final class AdsPlayerProvider implements si.c_2 {
    /**
     * Holds a MediaSourceModule when kind is 1 and a Provider of SharedSettings when kind is 0.
     * get() casts it according to kind, so the constructor that sets kind must also set what this
     * field holds.
     */
    public final Object lastDependency;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;
    public final javax.inject.Provider fifthProvider;
    /**
     * Set only by the constructors, to 0 or 1. The value 0 selects the location use case, and any
     * other value selects the media source factory.
     */
    public final int kind;

    /**
     * Media source variant. The module goes into lastDependency, and the five providers must
     * supply, in order, the context, the ads loader, the DRM session manager provider, the player
     * setup and the error handling policy.
     */
    public AdsPlayerProvider(MediaSourceModule module, javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        this.kind = 1;
        this.lastDependency = module;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
        this.fifthProvider = provider5;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new LocationUseCase((LocationSearchRepository) this.firstProvider.get(), (LocationsDao) this.secondProvider.get(), (ConfigRepository) this.thirdProvider.get(), (ConfigDefaults) this.fourthProvider.get(), (AppCoroutineDispatchers) this.fifthProvider.get(), (SharedSettings) ((javax.inject.Provider) this.lastDependency).get());
            default:
                // The module is only checked for null below; nothing else is read from it.
                MediaSourceModule module = (MediaSourceModule) this.lastDependency;
                Context context = (Context) this.firstProvider.get();
                ImaAdsLoaderProvider imaAdsLoaderProvider = (ImaAdsLoaderProvider) this.secondProvider.get();
                ExoDrmSessionManagerProvider exoDrmSessionManagerProvider = (ExoDrmSessionManagerProvider) this.thirdProvider.get();
                PlayerSetup playerSetup = (PlayerSetup) this.fourthProvider.get();
                com.google.android.exoplayer2.upstream.e_2 errorHandlingPolicy = (com.google.android.exoplayer2.upstream.e_2) this.fifthProvider.get();
                Objects.requireNonNull(module);
                tn.j_2.e(context, "context");
                tn.j_2.e(imaAdsLoaderProvider, "adsLoader");
                tn.j_2.e(exoDrmSessionManagerProvider, "drmSessionManagerProvider");
                tn.j_2.e(playerSetup, "playerConfigParams");
                tn.j_2.e(errorHandlingPolicy, "errorHandlingPolicy");
                // A null option value makes the enum switch throw NullPointerException. Any
                // constant other than DEFAULT and OKHTTP reaches the NoWhenBranchMatchedException
                // branch.
                HttpStackType httpStackType = (HttpStackType) playerSetup.getOptions().value;
                com.google.android.exoplayer2.upstream.a_2.a_3 dataSourceFactory;
                switch (httpStackType) {
                    case DEFAULT: {
                        // The key is set after the factory is assigned to dataSourceFactory. Both
                        // names refer to the same object, so this order makes no difference.
                        com.google.android.exoplayer2.upstream.c_2.b_2 httpFactory = new com.google.android.exoplayer2.upstream.c_2.b_2();
                        dataSourceFactory = httpFactory;
                        httpFactory.b = playerSetup.getKey();
                        break;
                    }
                    case OKHTTP: {
                        ha.a_2.b_2 okHttpFactory = new ha.a_2.b_2(new z_2(new z_2.a_2()));
                        // Unlike the DEFAULT branch, the key is not stored as it is: it is passed
                        // with the context to b0_2.F, and the result goes into field c.
                        okHttpFactory.c = b0_2.F(context, playerSetup.getKey());
                        dataSourceFactory = okHttpFactory;
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Both branches feed this same builder, so each later setting applies whichever
                // HTTP stack was chosen.
                com.google.android.exoplayer2.source.d_2 mediaSourceFactory = new com.google.android.exoplayer2.source.d_2(dataSourceFactory, new ia.f_2());
                mediaSourceFactory.g(errorHandlingPolicy);
                mediaSourceFactory.f(exoDrmSessionManagerProvider);
                mediaSourceFactory.c = imaAdsLoaderProvider;
                // The AdViewProvider is built from the ads loader's own display-options and
                // player-view providers, so the ad view and the ads loader read the same sources.
                javax.inject.Provider<AdDisplayOptions> adDisplayOptions = imaAdsLoaderProvider.adDisplayOptions;
                javax.inject.Provider<PlayerViewSupplier> playerViewSupplier = imaAdsLoaderProvider.playerViewSupplier;
                mediaSourceFactory.d = new AdViewProvider(adDisplayOptions, playerViewSupplier);
                return mediaSourceFactory;
        }
    }

    /**
     * Location variant. provider6 must yield SharedSettings, because get() unwraps lastDependency
     * as a Provider when kind is 0.
     */
    public AdsPlayerProvider(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5, javax.inject.Provider provider6) {
        this.kind = 0;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
        this.fifthProvider = provider5;
        this.lastDependency = provider6;
    }
}
