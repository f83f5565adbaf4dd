package app.network.modules;

import config.RequestConfiguration;
import javax.inject.Provider;
import gz.y_2;
import no.tv2.android.lib.data.sumo.base.PlayerEventsApi;
import service.ServiceCreator;
import si.c_2;

/**
 * Creates PlayerEventsApi against config.playerEventsApiUrl, using the injected retrofitBuilder.
 */
public final class PlayerEventsApiFactory implements c_2 {

    public final PlayerPositionSource module;
    public final Provider<RequestConfiguration> configProvider;
    public final Provider<y_2.b_2> retrofitBuilderProvider;

    public PlayerEventsApiFactory(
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
        // The arguments are checked before config.playerEventsApiUrl is read.
        DecodeUtils.validateArgs(module, config, "config", retrofitBuilder, "retrofitBuilder");
        return (PlayerEventsApi) ServiceCreator.create(retrofitBuilder, config.playerEventsApiUrl, PlayerEventsApi.class, "retrofitBuilder.baseUrl(\u2026yerEventsApi::class.java)");
    }
}
