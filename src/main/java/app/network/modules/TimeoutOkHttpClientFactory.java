/*
 * Builds a z_2 client after applying one 80-second value four ways to the builder from its
 * provider: through methods b and c, and through fields A and x, which each take the result of
 * py.c_2.b called with the label "timeout".
 */
package app.network.modules;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;
import http.z_2;
import si.c_2;
import tn.j_2;

public final class TimeoutOkHttpClientFactory implements c_2 {
    public final PlayerPositionSource module;
    public final Provider<z_2.a_2> okHttpClientBuilderProvider;

    public TimeoutOkHttpClientFactory(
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
        // All four settings use 80L with TimeUnit.SECONDS, and each is written separately, so
        // changing one figure leaves the other three at 80 seconds.
        okHttpClientBuilder.b(80L, TimeUnit.SECONDS);
        okHttpClientBuilder.c(80L, TimeUnit.SECONDS);
        // py.c_2.b is called once per field with identical arguments, and both results are stored
        // on the same builder the z_2 is then constructed from.
        okHttpClientBuilder.A = py.c_2.b("timeout", 80L, TimeUnit.SECONDS);
        okHttpClientBuilder.x = py.c_2.b("timeout", 80L, TimeUnit.SECONDS);
        return new z_2(okHttpClientBuilder);
    }
}
