/*
 * Produces the Tv2Api service object from config.tv2ApiUrl. get reads both providers, passes them
 * with the module through DecodeUtils.validateArgs, then gives ServiceCreator.create the builder,
 * URL and Tv2Api.class and casts what it returns.
 */
package app.network.modules;

import config.RequestConfiguration;
import javax.inject.Provider;
import gz.y_2;
import no.tv2.android.lib.data.sumo.metadata.Tv2Api;
import service.ServiceCreator;
import si.c_2;

public final class Tv2ApiFactory implements c_2 {
    public final PlayerPositionSource module;
    public final Provider<RequestConfiguration> configProvider;
    public final Provider<y_2.b_2> retrofitBuilderProvider;

    public Tv2ApiFactory(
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
        // Both providers are queried before this call, so a null module throws
        // NullPointerException only after they were read.
        DecodeUtils.validateArgs(module, config, "config", retrofitBuilder, "retrofitBuilder");
        // tv2ApiUrl is read only by this factory; a result that is not a Tv2Api throws
        // ClassCastException at the cast.
        return (Tv2Api) ServiceCreator.create(retrofitBuilder, config.tv2ApiUrl, Tv2Api.class, "retrofitBuilder.baseUrl(\u2026reate(Tv2Api::class.java)");
    }
}
