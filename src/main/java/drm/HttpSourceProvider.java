package drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import app.session4.SessionProvider;

/**
 * Each get() creates a new SourceFactoryConfig. Session and DRM providers are resolved
 * immediately, whereas the HTTP and transfer providers are handed over without calling get().
 */
public final class HttpSourceProvider implements si.c_2 {
    public final gn.a_2<SessionProvider> sourceProvider;
    public final gn.a_2<HttpDataSource.a_2> httpFactoryProvider;
    public final gn.a_2<com.google.android.exoplayer2.upstream.e_2> transferProvider;
    public final gn.a_2<ExoDrmSessionManagerProvider> drmProvider;

    public HttpSourceProvider(
            gn.a_2<SessionProvider> provider,
            gn.a_2<HttpDataSource.a_2> provider2,
            gn.a_2<com.google.android.exoplayer2.upstream.e_2> provider3,
            gn.a_2<ExoDrmSessionManagerProvider> provider4
    ) {
        this.sourceProvider = provider;
        this.httpFactoryProvider = provider2;
        this.transferProvider = provider3;
        this.drmProvider = provider4;
    }

    @Override
    public Object get() {
        return new SourceFactoryConfig(this.sourceProvider.get(), this.httpFactoryProvider, this.transferProvider, this.drmProvider.get());
    }
}
