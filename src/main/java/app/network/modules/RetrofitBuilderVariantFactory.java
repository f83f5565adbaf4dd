/*
 * Prepares a y_2.b_2 builder with the same steps as RetrofitBuilderFactory: read ApiComponent and
 * the client, check them, take a builder from ApiComponent.createRouter for that client, append
 * the f_2.b() value to its collection e and return it. The service factories accept providers of
 * this same builder type.
 */
package app.network.modules;

import java.util.Objects;

import app.di3.ApiComponent;
import javax.inject.Provider;
import gz.y_2;
import hz.f_2;
import http.z_2;
import si.c_2;
import tn.j_2;

public final class RetrofitBuilderVariantFactory implements c_2 {
    public final PlayerPositionSource module;
    public final Provider<ApiComponent> requestComponentsProvider;
    public final Provider<z_2> okHttpClientProvider;

    public RetrofitBuilderVariantFactory(
            PlayerPositionSource module,
            Provider<ApiComponent> requestComponentsProvider,
            Provider<z_2> okHttpClientProvider
    ) {
        this.module = module;
        this.requestComponentsProvider = requestComponentsProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Object get() {
        PlayerPositionSource module = this.module;
        ApiComponent requestComponents = this.requestComponentsProvider.get();
        z_2 okHttpClient = this.okHttpClientProvider.get();
        // module alone goes through Objects.requireNonNull; ApiComponent and the client are handed
        // to j_2.e with their names before createRouter uses them.
        Objects.requireNonNull(module);
        j_2.e(requestComponents, "requestComponents");
        j_2.e(okHttpClient, "okHttpClient");
        // The returned builder is bound to the client from okHttpClientProvider, so the client
        // factory wired into that provider decides what this builder gets.
        y_2.b_2 retrofitBuilder = requestComponents.createRouter(okHttpClient);
        f_2 loggingInterceptor = f_2.b();
        // Each get call adds one f_2.b() result to e on the builder just obtained.
        retrofitBuilder.e.add(loggingInterceptor);
        return retrofitBuilder;
    }
}
