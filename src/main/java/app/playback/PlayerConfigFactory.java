/*
 * Builds the HTTP data source factory that player media and DRM requests use. get() resolves the
 * context, player setup and ApiComponent from their providers on each call, creates an OkHttp
 * client from the ApiComponent's builder, wraps it in an OkHttpDataSource.Factory and sets that
 * factory's user agent from the application name. AppComponent wraps this factory in a
 * DoubleCheck, so get() runs on first use and its result is then shared.
 */
package app.playback;

import android.content.Context;

import java.util.Objects;

import di.Factory;

import exoutil.Util;

import httpsource.OkHttpDataSource;

import inject.Provider;

import kotlinrt.Intrinsics;

import module.ComponentModule;

import app.di3.ApiComponent;

import http.OkHttpClient;

import player.PlayerSetup;

final public class PlayerConfigFactory implements Factory
{
    public final ComponentModule componentModule;
    public final Provider<Context> contextProvider;
    public final Provider<PlayerSetup> playerSetupProvider;
    public final Provider<ApiComponent> apiComponentProvider;

    public PlayerConfigFactory(ComponentModule componentModule,
                               Provider<Context> contextProvider,
                               Provider<PlayerSetup> playerSetupProvider,
                               Provider<ApiComponent> apiComponentProvider)
    {
        this.componentModule = componentModule;
        this.contextProvider = contextProvider;
        this.playerSetupProvider = playerSetupProvider;
        this.apiComponentProvider = apiComponentProvider;
    }

    @Override
    public Object get()
    {
        ComponentModule module = componentModule;
        Context context = contextProvider.get();
        PlayerSetup playerConfigParams = playerSetupProvider.get();
        ApiComponent networkComponents = apiComponentProvider.get();
        Objects.requireNonNull(module);
        Intrinsics.e(context, "context");
        Intrinsics.e(playerConfigParams, "playerConfigParams");
        Intrinsics.e(networkComponents, "networkComponents");
        // The client comes from the ApiComponent's own builder, so player requests use the same
        // client setup as that component provides.
        OkHttpClient.Builder clientBuilder = networkComponents.newHttpClientBuilder(false);
        Objects.requireNonNull(clientBuilder);
        OkHttpClient client = new OkHttpClient(clientBuilder);
        OkHttpDataSource.Factory dataSourceFactory = new OkHttpDataSource.Factory(client);
        // The user agent combines the context with the application name from PlayerSetup, so every
        // request from this factory carries it.
        dataSourceFactory.userAgent = Util.getUserAgent(context, playerConfigParams.getApplicationName());
        return dataSourceFactory;
    }
}
