/*
 * Dagger factory that opens an OkHttp Cache over the http_cache folder inside the context's cache
 * directory each time get() is called.
 */
package cachemodule;

import android.content.Context;

import dagger.internal.Factory;
import okhttp3.Cache;

import java.io.File;

import javax.inject.Provider;

/** Dagger factory for the HTTP cache in the app's cache folder (kind 1, 10 MiB). */
public final class HttpCacheFactory implements Factory {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, the most the cache may hold.
     */
    public static final long CACHE_SIZE = 10L * 1024 * 1024;

    public final Provider<Context> contextProvider;

    public final Provider configProvider;

    public final int kind;

    public HttpCacheFactory(Provider<Context> contextProvider, Provider configProvider, int kind) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Any kind but 1 throws an AssertionError that carries the kind.
        if (kind != 1) {
            throw new AssertionError(kind);
        }
        return new Cache(new File(contextProvider.get().getCacheDir(), "http_cache"), CACHE_SIZE);
    }
}
