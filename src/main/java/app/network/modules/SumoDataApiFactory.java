/*
 * Produces the SumoDataApi service object. get reads the config and builder providers, runs them
 * with the module through DecodeUtils.validateArgs, then gives ServiceCreator.create the builder,
 * config.contentApiUrl and SumoDataApi.class and casts the result.
 */
package app.network.modules;

import config.RequestConfiguration;
import javax.inject.Provider;
import gz.y_2;
import no.tv2.android.lib.data.sumo.SumoDataApi;
import service.ServiceCreator;
import si.c_2;

public final class SumoDataApiFactory implements c_2 {

    public final PlayerPositionSource module;
    public final Provider<RequestConfiguration> configProvider;
    public final Provider<y_2.b_2> retrofitBuilderProvider;

    public SumoDataApiFactory(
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
        PlayerPositionSource sumodataapifactory = this.module;
        RequestConfiguration config = this.configProvider.get();
        y_2.b_2 retrofitbuilder = this.retrofitBuilderProvider.get();
        // A null module throws NullPointerException inside validateArgs, after both provider reads
        // have already run.
        DecodeUtils.validateArgs(sumodataapifactory, config, "config", retrofitbuilder, "retrofitBuilder");
        // This uses contentApiUrl, the field ContentApiFactory also reads, not sumoApiUrl; a
        // result of another type throws ClassCastException at the cast.
        return (SumoDataApi) ServiceCreator.create(retrofitbuilder, config.contentApiUrl, SumoDataApi.class, "retrofitBuilder.baseUrl(\u2026(SumoDataApi::class.java)");
    }
}
