/*
 * Creates a SourceFactoryConfig on each get call. The session provider and the
 * ExoDrmSessionManagerProvider are resolved right away. The HTTP data source factory and the load
 * error handling policy stay as providers, so SourceFactoryConfig obtains them when it needs them.
 */
package drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import app.session4.SessionProvider;

public final class HttpSourceProvider implements javax.inject.Provider {
    public final javax.inject.Provider<SessionProvider> sourceProvider;
    public final javax.inject.Provider<HttpDataSource.Factory> httpFactoryProvider;
    public final javax.inject.Provider<com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy> transferProvider;
    public final javax.inject.Provider<ExoDrmSessionManagerProvider> drmProvider;

    public HttpSourceProvider(
            javax.inject.Provider<SessionProvider> provider,
            javax.inject.Provider<HttpDataSource.Factory> provider2,
            javax.inject.Provider<com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy> provider3,
            javax.inject.Provider<ExoDrmSessionManagerProvider> provider4
    ) {
        this.sourceProvider = provider;
        this.httpFactoryProvider = provider2;
        this.transferProvider = provider3;
        this.drmProvider = provider4;
    }

    @Override
    public Object get() {
        // Resolution happens at the time of this call, so a new session value and DRM manager are
        // requested each time get runs.
        return new SourceFactoryConfig(this.sourceProvider.get(), this.httpFactoryProvider, this.transferProvider, this.drmProvider.get());
    }
}
