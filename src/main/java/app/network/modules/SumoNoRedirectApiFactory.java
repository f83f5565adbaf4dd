/*
 * Produces the ApiSumoNoRedirect service object from config.sumoApiUrl, the same URL field
 * ApiSumoApiFactory, ProductsApiFactory and PurchaseApiFactory read. get fetches both provider
 * values, validates them with the module through DecodeUtils.validateArgs, and then lets
 * ServiceCreator.create build the object for that interface class.
 */
package app.network.modules;

import config.RequestConfiguration;
import javax.inject.Provider;
import gz.y_2;
import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect;
import service.ServiceCreator;
import si.c_2;

public final class SumoNoRedirectApiFactory implements c_2 {

    public final PlayerPositionSource module;
    public final Provider<RequestConfiguration> configProvider;
    public final Provider<y_2.b_2> retrofitBuilderProvider;

    public SumoNoRedirectApiFactory(PlayerPositionSource module, Provider<RequestConfiguration> configProvider, Provider<y_2.b_2> retrofitBuilderProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public Object get() {
        PlayerPositionSource playerPositionSource = module;
        RequestConfiguration config = configProvider.get();
        y_2.b_2 retrofitBuilder = retrofitBuilderProvider.get();
        // Checking comes after both provider reads, so a null module only fails here.
        DecodeUtils.validateArgs(playerPositionSource, config, "config", retrofitBuilder, "retrofitBuilder");

        // The cast to ApiSumoNoRedirect throws ClassCastException if ServiceCreator.create returns
        // another type.
        ApiSumoNoRedirect create = (ApiSumoNoRedirect) ServiceCreator.create(retrofitBuilder,
                config.sumoApiUrl, ApiSumoNoRedirect.class, "retrofitBuilder.baseUrl(\u2026moNoRedirect::class.java)");
        return create;
    }
}
