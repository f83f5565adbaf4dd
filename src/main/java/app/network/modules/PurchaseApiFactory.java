package app.network.modules;

import config.RequestConfiguration;
import javax.inject.Provider;
import gz.y_2;
import no.tv2.android.lib.data.sumo.SumoDataApi;
import service.ServiceCreator;
import si.c_2;

/**
 * Creates SumoDataApi.PurchaseApi against config.sumoApiUrl, using the injected retrofitBuilder.
 */
public final class PurchaseApiFactory implements c_2 {

    public final PlayerPositionSource module;
    public final Provider<RequestConfiguration> configProvider;
    public final Provider<y_2.b_2> retrofitBuilderProvider;

    public PurchaseApiFactory(
            PlayerPositionSource module,
            Provider<RequestConfiguration> configProvider,
            Provider<y_2.b_2> retrofitBuilderProvider
    ) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public Object get() {
        PlayerPositionSource module = this.module;
        RequestConfiguration config = this.configProvider.get();
        y_2.b_2 retrofitBuilder = this.retrofitBuilderProvider.get();
        // The arguments are checked before config.sumoApiUrl is read.
        DecodeUtils.validateArgs(module, config, "config", retrofitBuilder, "retrofitBuilder");
        return (SumoDataApi.PurchaseApi) ServiceCreator.create(retrofitBuilder, config.sumoApiUrl, SumoDataApi.PurchaseApi.class, "retrofitBuilder.baseUrl(\u2026.PurchaseApi::class.java)");
    }
}
