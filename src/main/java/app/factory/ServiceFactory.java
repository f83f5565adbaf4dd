/*
 * Builds one of five objects on each get(), chosen by id: a PlaceRepository, a login, welcome or
 * alert-settings view model, or a configured Apollo GraphQL client. The four-provider constructor,
 * and create, which fixes id 0, serve cases 0 to 3. In those cases the providers are read in field
 * order and passed positionally to the target constructor. The network-module constructor sets id
 * 4 and reaches the default branch, which reads the HTTP client, cache factory and server URL and
 * assembles the client through a builder. The factory keeps no instance, so every get() resolves
 * its providers again and returns a new object.
 */
package app.factory;

import splitinstall.UiHelpers;

import e7.k_2;
import e7.n_2;

import app.weather.model.Date2;

import f7.e_2;
import f7.i_2;

import app.util.Validators;

import h7.g_2;

import logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import http.z_2;

import si.c_2;

import tn.j_2;

import app.mappers.PlaceMapper;

import ve.t0_2;

import app.store.a0_2;
import app.store.q_2;
import app.store.u_2;

public final class ServiceFactory implements c_2 {
    // Selects which binding get() builds.
    public final int id;
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    // A fourth provider, or the network module when id is 4.
    public final Object fourthDependency;

    /**
     * The fourth provider is stored untyped in fourthDependency. Cases 0 to 3 cast it back to
     * javax.inject.Provider on each get().
     */
    public ServiceFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, int id) {
        this.id = id;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        fourthDependency = fourthProvider;
    }

    /**
     * Always uses id 0, so the returned instance builds a PlaceRepository; cases 1 to 3 need the
     * public constructor with an explicit id.
     */
    public static ServiceFactory create(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider) {
        return new ServiceFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, 0);
    }

    @Override
    public Object get() {
        // Each case casts provider results to the types its constructor needs, so a provider of
        // the wrong type is only detected here, as a ClassCastException on the first get().
        switch (id) {
            case 0:
                {
                    Logger logger = (Logger) firstProvider.get();
                    search.SearchApi searchApi = (search.SearchApi) secondProvider.get();
                    PlaceMapper placeMapper = (PlaceMapper) this.thirdProvider.get();
                    history.HistoryStore historyStore = (history.HistoryStore) ((javax.inject.Provider) fourthDependency).get();
                    return new PlaceRepository(logger, searchApi, placeMapper, historyStore);
                }
            case 1:
                {
                    user.UserService userService = (user.UserService) firstProvider.get();
                    Validators validators = (Validators) secondProvider.get();
                    account.AccountRepository accountRepository = (account.AccountRepository) this.thirdProvider.get();
                    resources.StringProvider stringProvider = (resources.StringProvider) ((javax.inject.Provider) fourthDependency).get();
                    return new login3.LoginViewModel(userService, validators, accountRepository, stringProvider);
                }
            case 2:
                {
                    user.UserService userService = (user.UserService) firstProvider.get();
                    Validators validators = (Validators) secondProvider.get();
                    resources.StringProvider stringProvider = (resources.StringProvider) this.thirdProvider.get();
                    app.config.ConfigApi configApi = (app.config.ConfigApi) ((javax.inject.Provider) fourthDependency).get();
                    return new welcome.WelcomeViewModel(userService, validators, stringProvider, configApi);
                }
            case 3:
                {
                    weather.WeatherApi weatherApi = (weather.WeatherApi) firstProvider.get();
                    r7.a_2 secondDependency = (r7.a_2) secondProvider.get();
                    alerts.AlertRepository alertRepository = (alerts.AlertRepository) this.thirdProvider.get();
                    // Only case 3 leaves the fourth provider unresolved by this method: it passes
                    // the provider through si.b_2.a and hands the resulting Provider to the view
                    // model instead of calling its get().
                    javax.inject.Provider lazyFourth = si.b_2.a((javax.inject.Provider) fourthDependency);
                    return new alertsettings.AlertSettingsViewModel(weatherApi, secondDependency, alertRepository, lazyFourth);
                }
            // Reached for id 4 and for any other id outside 0 to 3; on this path fourthDependency
            // must hold the NetworkModule stored by the second constructor.
            default:
                {
                    di.NetworkModule module = (di.NetworkModule) fourthDependency;
                    z_2 okHttpClient = (z_2) firstProvider.get();
                    i_2 cacheFactory = (i_2) secondProvider.get();
                    String weatherServerUrl = (String) this.thirdProvider.get();
                    Objects.requireNonNull(module);
                    j_2.e(okHttpClient, "okHttpClient");
                    j_2.e(cacheFactory, "cacheFactory");
                    j_2.e(weatherServerUrl, "weatherServerUrl");
                    // The builder is filled field by field: f holds the server URL, a the scalar
                    // adapter registry, b and c interceptor lists, d the HTTP interceptors, g and
                    // h the HTTP and WebSocket engines, e the execution context and i an int
                    // copied into the client.
                    x6.a_2.a_3 builder = new x6.a_2.a_3();
                    builder.f = weatherServerUrl;
                    UiHelpers dateTimeHolder = UiHelpers.NONE;
                    q_2 dateTimeType = UiHelpers.dateTimeType;
                    apollo.adapter.time.OffsetDateTimeAdapter dateTimeAdapter = new apollo.adapter.time.OffsetDateTimeAdapter();
                    j_2.e(dateTimeType, "customScalarType");
                    u_2.a_2 dateTimeAdapters = builder.a;
                    Objects.requireNonNull(dateTimeAdapters);
                    // The custom scalar's c field is the key its adapter is stored under, so the
                    // date-time scalar maps to OffsetDateTimeAdapter and, below, the date scalar
                    // maps to LocalDateAdapter.
                    dateTimeAdapters.a.put(dateTimeType.c, dateTimeAdapter);
                    Date2 dateHolder = Date2.Companion;
                    q_2 dateType = Date2.descriptor;
                    apollo.adapter.time.LocalDateAdapter dateAdapter = new apollo.adapter.time.LocalDateAdapter();
                    j_2.e(dateType, "customScalarType");
                    u_2.a_2 dateAdapters = builder.a;
                    Objects.requireNonNull(dateAdapters);
                    dateAdapters.a.put(dateType.c, dateAdapter);
                    k_2 log = k_2.a;
                    j_2.e(log, "log");
                    // Scans builder.c for an h7.c_2 before any interceptor is added. An empty
                    // collection skips the loop and sets noCacheMissInterceptor to 1. Otherwise
                    // the loop stops at the first h7.c_2 and sets it to 0, or runs out and falls
                    // through to 1. For example, if builder.c holds [x, an h7.c_2], the loop stops
                    // at the second element, the flag becomes 0 and the exception below is thrown.
                    List<l7.a_2> interceptors = builder.c;
                    boolean isCollection = interceptors instanceof Collection;
                    int notSet = 0;
                    int noCacheMissInterceptor;
                    checked: {
                        scan: {
                            if (!isCollection || !interceptors.isEmpty()) {
                                Iterator<l7.a_2> iterator = interceptors.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        break scan;
                                    }
                                } while (!((l7.a_2) iterator.next() instanceof h7.c_2));
                                noCacheMissInterceptor = 0;
                                break checked;
                            }
                        }
                        noCacheMissInterceptor = 1;
                    }
                    if (noCacheMissInterceptor == 0) {
                        throw new IllegalStateException("Apollo: logCacheMisses() must be called before setting up your normalized cache"
                                .toString());
                    }
                    // Client interceptors go into builder.b in this order: logging, the cache
                    // interceptor, e7.i_2.f, then the cache-miss interceptor. Both cache
                    // interceptors share the one g_2 built from cacheFactory, key generator t0_2.c
                    // and resolver e_2.a.
                    e7.d_2 logInterceptor = new e7.d_2(log);
                    builder.b.add(logInterceptor);
                    // Both engines are built from the same okHttpClient instance.
                    builder.g = new o7.a_2(okHttpClient);
                    builder.h = new p7.a_2(okHttpClient);
                    t0_2 cacheKeyGenerator = t0_2.c;
                    e_2 cacheResolver = e_2.a;
                    g_2 cache = new g_2(cacheFactory, cacheKeyGenerator, cacheResolver);
                    h7.h_2 cacheInterceptor = new h7.h_2(cache);
                    builder.b.add(cacheInterceptor);
                    l7.a_2 fetchInterceptor = e7.i_2.f;
                    builder.b.add(fetchInterceptor);
                    h7.c_2 cacheMissInterceptor = new h7.c_2(cache);
                    builder.b.add(cacheMissInterceptor);
                    n_2 contextElement = new n_2(false);
                    // builder.e is replaced by the result of combining it with n_2(false).
                    a0_2 executionContext = builder.e.c(contextElement);
                    j_2.e(executionContext, "<set-?>");
                    builder.e = executionContext;
                    builder.i = 1;
                    // builder.f was set to weatherServerUrl above, so this throws only when that
                    // URL was null.
                    if ((builder.f != null ? 1 : notSet) == 0) {
                        throw new IllegalStateException("Apollo: 'serverUrl' is required".toString());
                    }
                    // Copies builder.d into a new list, which becomes the HTTP transport's
                    // interceptor list.
                    ArrayList list = new ArrayList<>();
                    String serverUrl = builder.f;
                    j_2.c(serverUrl);
                    o7.c_2 httpEngine = builder.g;
                    if (httpEngine == null) {
                        httpEngine = null;
                    }
                    List<o7.e_2> httpInterceptors = builder.d;
                    j_2.e(httpInterceptors, "interceptors");
                    list.clear();
                    list.addAll(httpInterceptors);
                    z6.c_2 requestComposer = new z6.c_2(serverUrl);
                    o7.g_2 httpTransport;
                    // builder.g was set from okHttpClient above, so the fallback o7.a_2(0L, 1)
                    // engine is not used on this path.
                    httpTransport = new o7.g_2(requestComposer, httpEngine == null ? new o7.a_2(0L, 1) : httpEngine, list, false, null);
                    // The subscription URL is the same builder.f, already known to be non-null, so
                    // subscriptions get a separate WebSocket transport here rather than reusing
                    // the HTTP one. builder.h was also set above, so the p7.a_2 fallback is
                    // skipped.
                    String subscriptionUrl = builder.f;
                    n7.a_2 subscriptionTransport;
                    if (subscriptionUrl == null) {
                        subscriptionTransport = httpTransport;
                    } else {
                        p7.e_2 webSocketEngine = builder.h;
                        if (webSocketEngine == null) {
                            webSocketEngine = null;
                        }
                        p7.g_2 webSocketTransport;
                        webSocketTransport = new p7.g_2(subscriptionUrl, webSocketEngine == null ? new p7.a_2() : webSocketEngine, 60000L, new p7.c_2.a_2(0L, null, 3), null,
                                null);
                        subscriptionTransport = webSocketTransport;
                    }
                    // builder.a.a() turns the adapter registry into the client's u_2. The builder
                    // itself is passed to the client along with its interceptors, context and
                    // flag.
                    u_2 scalarAdapters = builder.a.a();
                    List<l7.a_2> clientInterceptors = builder.b;
                    a0_2 clientContext = builder.e;
                    int clientFlag = builder.i;
                    return new x6.a_2(httpTransport, scalarAdapters, subscriptionTransport, clientInterceptors, clientContext, null, clientFlag, null, null, null, null, null, builder, null);
                }
        }
    }

    /**
     * Sets id 4 so get() takes the default branch. The module goes into fourthDependency, and the
     * three providers supply the HTTP client, cache factory and server URL, in that order.
     */
    public ServiceFactory(di.NetworkModule module, javax.inject.Provider okHttpClientProvider, javax.inject.Provider cacheFactoryProvider, javax.inject.Provider serverUrlProvider) {
        id = 4;
        fourthDependency = module;
        firstProvider = okHttpClientProvider;
        secondProvider = cacheFactoryProvider;
        this.thirdProvider = serverUrlProvider;
    }
}
