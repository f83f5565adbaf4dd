/*
 * Produces the ContentApi service object from config.contentApiUrl. get reads both providers,
 * passes them and the module through DecodeUtils.validateArgs, then gives ServiceCreator.create
 * the builder, URL and interface class and casts what comes back.
 */
package app.network.modules;

import config.RequestConfiguration;
import javax.inject.Provider;
import gz.y_2;
import no.tv2.android.lib.data.sumo.base.ContentApi;
import service.ServiceCreator;
import si.c_2;

public final class ContentApiFactory implements c_2 {

    public final PlayerPositionSource module;
    public final Provider<RequestConfiguration> configProvider;
    public final Provider<y_2.b_2> retrofitBuilderProvider;

    public ContentApiFactory(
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
        PlayerPositionSource contentapifactory = this.module;
        RequestConfiguration config = this.configProvider.get();
        y_2.b_2 retrofitbuilder = this.retrofitBuilderProvider.get();
        // Validation follows the provider reads; a null module raises NullPointerException here,
        // after the config and builder were already obtained.
        DecodeUtils.validateArgs(contentapifactory, config, "config", retrofitbuilder, "retrofitBuilder");
        // SumoDataApiFactory reads this same contentApiUrl field; a result that is not a
        // ContentApi throws ClassCastException at this cast.
        return (ContentApi) ServiceCreator.create(retrofitbuilder, config.contentApiUrl, ContentApi.class, "retrofitBuilder.baseUrl(\u2026e(ContentApi::class.java)");
    }
}
