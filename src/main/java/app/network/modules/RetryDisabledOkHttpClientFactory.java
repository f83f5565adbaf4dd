/*
 * Builds a z_2 client the same way as OkHttpClientFactory, except that field h of the received
 * builder is set to false first.
 */
package app.network.modules;

import java.util.Objects;

import javax.inject.Provider;
import http.z_2;
import si.c_2;
import tn.j_2;

public final class RetryDisabledOkHttpClientFactory implements c_2 {
    public final PlayerPositionSource module;
    public final Provider<z_2.a_2> okHttpClientBuilderProvider;

    public RetryDisabledOkHttpClientFactory(
            PlayerPositionSource module,
            Provider<z_2.a_2> okHttpClientBuilderProvider
    ) {
        this.module = module;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public Object get() {
        PlayerPositionSource module = this.module;
        z_2.a_2 okHttpClientBuilder = this.okHttpClientBuilderProvider.get();
        Objects.requireNonNull(module);
        j_2.e(okHttpClientBuilder, "okHttpClientBuilder");
        // This writes to the builder instance the provider returned, not to a copy, and happens
        // only after module has passed Objects.requireNonNull and the builder has gone through
        // j_2.e.
        okHttpClientBuilder.h = false;
        return new z_2(okHttpClientBuilder);
    }
}
