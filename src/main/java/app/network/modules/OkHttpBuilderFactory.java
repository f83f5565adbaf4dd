/*
 * Assembles the HTTP client builder that OkHttpClientFactory, RetryDisabledOkHttpClientFactory and
 * TimeoutOkHttpClientFactory consume, since they take providers of this same builder type. get
 * reads six values, obtains a builder from ApiComponent.createPlayerConfig(true), sets its j and k
 * fields from the login API and app settings, and then passes the three injected interceptors
 * followed by any configured ones to the builder's a method. The builder is returned unbuilt.
 */
package app.network.modules;

import java.util.Objects;

import app.di3.ApiComponent;
import app.network.interceptor.AppHeaderInterceptor;
import app.network.interceptor.AuthInterceptor;
import app.network.interceptor.UserAgentInterceptor;
import app.state2.Clearable;
import config.RequestConfiguration;
import javax.inject.Provider;
import http.w_2;
import http.z_2;
import si.c_2;
import tn.j_2;

public final class OkHttpBuilderFactory implements c_2 {
    public final PlayerPositionSource module;
    public final Provider<ApiComponent> requestComponentsProvider;
    public final Provider<UserAgentInterceptor> userAgentInterceptorProvider;
    public final Provider<AppHeaderInterceptor> appInfoInterceptorProvider;
    public final Provider<AuthInterceptor> authInterceptorProvider;
    public final Provider<RequestConfiguration> configProvider;

    public OkHttpBuilderFactory(
            PlayerPositionSource module,
            Provider<ApiComponent> requestComponentsProvider,
            Provider<UserAgentInterceptor> userAgentInterceptorProvider,
            Provider<AppHeaderInterceptor> appInfoInterceptorProvider,
            Provider<AuthInterceptor> authInterceptorProvider,
            Provider<RequestConfiguration> configProvider
    ) {
        this.module = module;
        this.requestComponentsProvider = requestComponentsProvider;
        this.userAgentInterceptorProvider = userAgentInterceptorProvider;
        this.appInfoInterceptorProvider = appInfoInterceptorProvider;
        this.authInterceptorProvider = authInterceptorProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        PlayerPositionSource module = this.module;
        ApiComponent requestComponents = this.requestComponentsProvider.get();
        UserAgentInterceptor userAgentInterceptor = this.userAgentInterceptorProvider.get();
        AppHeaderInterceptor appInfoInterceptor = this.appInfoInterceptorProvider.get();
        AuthInterceptor authenticationInterceptor = this.authInterceptorProvider.get();
        RequestConfiguration config = this.configProvider.get();
        // Only module goes through Objects.requireNonNull; the other five values are handed to
        // j_2.e with their names before any of them is used.
        Objects.requireNonNull(module);
        j_2.e(requestComponents, "requestComponents");
        j_2.e(userAgentInterceptor, "userAgentInterceptor");
        j_2.e(appInfoInterceptor, "appInfoInterceptor");
        j_2.e(authenticationInterceptor, "authenticationInterceptor");
        j_2.e(config, "config");

        z_2.a_2 okHttpClientBuilder = requestComponents.createPlayerConfig(true);
        Clearable loginApi = requestComponents.getLoginApi();
        // A null builder from createPlayerConfig throws NullPointerException here, before any
        // field is written on it.
        Objects.requireNonNull(okHttpClientBuilder);
        // The login API object is passed to j_2.e under the name "cookieJar" and then stored in
        // field j.
        j_2.e(loginApi, "cookieJar");
        okHttpClientBuilder.j = loginApi;
        // Field k takes the app settings straight from ApiComponent without going through j_2.e.
        okHttpClientBuilder.k = requestComponents.getAppSettings();
        // Calls run in a fixed sequence: user-agent, then app-header, then auth, and only after
        // these the interceptors from the config.
        okHttpClientBuilder.a(userAgentInterceptor);
        okHttpClientBuilder.a(appInfoInterceptor);
        okHttpClientBuilder.a(authenticationInterceptor);
        Iterable interceptors = config.interceptors;
        // config.interceptors is optional: when it is null no extra calls happen, and an empty
        // collection adds nothing either.
        if (interceptors != null) {
            // The raw Iterable is cast to Iterable<w_2>; an element of another type throws
            // ClassCastException when the loop reaches it, after the earlier elements were already
            // passed to a.
            for (w_2 interceptor : (Iterable<w_2>) interceptors) {
                okHttpClientBuilder.a(interceptor);
            }
        }

        // The builder is returned without being built, so the client factories that receive it can
        // still set fields on it before constructing a z_2.
        return okHttpClientBuilder;
    }
}
