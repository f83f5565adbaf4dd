/*
 * Builds a new OkHttpClient for kind 0, with the injected interceptor added as an application
 * interceptor. That interceptor sees each call once, before redirects and retries.
 */
package providers;

import dagger.internal.Factory;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.util.Objects;

import javax.inject.Provider;

/** Dagger factory for the app's OkHttp client with the request interceptor (kind 0). */
public final class HttpClientFactory implements Factory {
    public final Object module;

    public final Provider interceptorProvider;

    public final int kind;

    public HttpClientFactory(Object module, Provider interceptorProvider, int kind) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind != 0) {
            throw new AssertionError(kind);
        }
        // A missing module fails here with NullPointerException, before the interceptor is
        // fetched.
        Objects.requireNonNull(module);
        return new OkHttpClient.Builder().addInterceptor((Interceptor) interceptorProvider.get()).build();
    }
}
