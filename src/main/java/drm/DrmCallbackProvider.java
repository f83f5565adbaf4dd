/*
 * Builds an ExoDrmSessionManagerProvider from four injected providers each time get is called. The
 * error policy and the dispatchers are resolved immediately. The HTTP data source factory provider
 * is passed on unresolved. PlayerEvents is wrapped so it is created only on first use.
 */
package drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import app.coroutines.AppCoroutineDispatchers;
import events.PlayerEvents;

public final class DrmCallbackProvider implements javax.inject.Provider {
    public final javax.inject.Provider<DrmErrorPolicy> sourceProvider;
    public final javax.inject.Provider<HttpDataSource.Factory> httpFactoryProvider;
    public final javax.inject.Provider<PlayerEvents> transferProvider;
    public final javax.inject.Provider<AppCoroutineDispatchers> cacheProvider;

    public DrmCallbackProvider(
            javax.inject.Provider<DrmErrorPolicy> provider,
            javax.inject.Provider<HttpDataSource.Factory> provider2,
            javax.inject.Provider<PlayerEvents> provider3,
            javax.inject.Provider<AppCoroutineDispatchers> provider4
    ) {
        this.sourceProvider = provider;
        this.httpFactoryProvider = provider2;
        this.transferProvider = provider3;
        this.cacheProvider = provider4;
    }

    @Override
    public Object get() {
        // DoubleCheck.lazy turns the PlayerEvents provider into a Dagger Lazy, which creates the
        // value on its first get and returns the same instance afterwards. The HTTP factory is
        // passed as a provider, so the manager can request fresh factories itself.
        return new ExoDrmSessionManagerProvider(this.sourceProvider.get(), this.httpFactoryProvider, dagger.internal.DoubleCheck.lazy(this.transferProvider), this.cacheProvider.get());
    }
}
