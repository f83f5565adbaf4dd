package drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import app.coroutines.AppCoroutineDispatchers;
import events.PlayerEvents;

/**
 * Builds a new ExoDrmSessionManagerProvider on every get(). The error policy and dispatchers are
 * resolved at that moment, while the HTTP factory and player events are passed on without calling
 * get().
 */
public final class DrmCallbackProvider implements si.c_2 {
    public final gn.a_2<DrmErrorPolicy> sourceProvider;
    public final gn.a_2<HttpDataSource.a_2> httpFactoryProvider;
    public final gn.a_2<PlayerEvents> transferProvider;
    public final gn.a_2<AppCoroutineDispatchers> cacheProvider;

    public DrmCallbackProvider(
            gn.a_2<DrmErrorPolicy> provider,
            gn.a_2<HttpDataSource.a_2> provider2,
            gn.a_2<PlayerEvents> provider3,
            gn.a_2<AppCoroutineDispatchers> provider4
    ) {
        this.sourceProvider = provider;
        this.httpFactoryProvider = provider2;
        this.transferProvider = provider3;
        this.cacheProvider = provider4;
    }

    @Override
    public Object get() {
        return new ExoDrmSessionManagerProvider(this.sourceProvider.get(), this.httpFactoryProvider, si.b_2.a(this.transferProvider), this.cacheProvider.get());
    }
}
