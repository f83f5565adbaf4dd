/*
 * Builds a z_2 client by passing the builder from its provider straight to the z_2 constructor
 * with no changes; RetryDisabledOkHttpClientFactory and TimeoutOkHttpClientFactory follow the same
 * path but adjust the builder first.
 */
package app.network.modules;

import java.util.Objects;

import javax.inject.Provider;
import http.z_2;
import si.c_2;
import tn.j_2;

public final class OkHttpClientFactory implements c_2 {

    public final PlayerPositionSource module;
    public final Provider<z_2.a_2> okHttpClientBuilderProvider;

    public OkHttpClientFactory(
            PlayerPositionSource module,
            Provider<z_2.a_2> okHttpClientBuilderProvider) {
        this.module = module;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public Object get() {
        PlayerPositionSource module = this.module;
        z_2.a_2 okHttpClientBuilder = this.okHttpClientBuilderProvider.get();
        // Both checks run after the provider was read, so a null module is reported only once the
        // builder has been obtained.
        Objects.requireNonNull(module);
        j_2.e(okHttpClientBuilder, "okHttpClientBuilder");
        return new z_2(okHttpClientBuilder);
    }
}
