package app.di;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import collections.ListHelpers;

import collections.MapHelpers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import splitinstall.UiHelpers;

import request.RequestConfiguration;

import app.auth.config.Auth0Config;

import app.authui.AuthLabelsProvider;

import app.authui.AuthUiLibrary;

import app.authui.StateConsumer;

import session.SessionStateProvider;

import sdk.SdkInfo;

import sdk.libraries.LibraryLoader;

import sdk.libraries.LibraryAccess;

import libraries.LibraryRegistry;

import sdk.libraries.LibraryRegistryFacade;

import sdk.libraries.PriorityComparator;

import graph.SdkComponent;

import graph.SdkComponentGraph;

import playrequest.PlayRequestLibrary;

import analytics2.FirebaseAnalyticsLibrary;

import analytics2.FirebaseAnalyticsExtra;

import registry.ComponentRegistry;

import registry.RegistryConfig;

import app.utils.Auth0Extension;

import app.playerapi.ExoPlayerExtras;

import app.playerapi.PlayerApiComponent;

import crashreporting.CrashReportingLibrary;

import app.player.feature.PlayerApiFeature;

import optionals.Optionals;

import player.playback.events.PlaybackFallbackLifetimeOffset;

import session.SessionLifecycleObserver;

import session.SessionManager;

import services.ServiceLoader;

import tuples.Tuple2;

import app.library.DependencyRegistry;

import app.library.Library;

import app.library.LibraryBinding;

import app.library.SdkLibraryApi;

/**
 * Builds the SDK library graph and returns its registry facade. Every get() call creates a new
 * loader and graph and installs all libraries again.
 */
public final class SessionManagerFactory implements si.c_2
{
    public final UiHelpers module;
    public final gn.a_2<Application> applicationProvider;
    public final gn.a_2<RequestConfiguration> configProvider;
    public final gn.a_2<Auth0Config> auth0ConfigProvider;
    public final gn.a_2<AuthLabelsProvider> authLabelsProvider;
    public final gn.a_2<FirebaseAnalytics> analyticsProvider;
    public final gn.a_2<SessionStateProvider> sessionWatcherProvider;

    public SessionManagerFactory(
        final UiHelpers module,
        final gn.a_2<Application> applicationProvider,
        final gn.a_2<RequestConfiguration> configProvider,
        final gn.a_2<Auth0Config> auth0ConfigProvider,
        final gn.a_2<AuthLabelsProvider> authLabelsProvider,
        final gn.a_2<FirebaseAnalytics> analyticsProvider,
        final gn.a_2<SessionStateProvider> sessionWatcherProvider
    ) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
        this.auth0ConfigProvider = auth0ConfigProvider;
        this.authLabelsProvider = authLabelsProvider;
        this.analyticsProvider = analyticsProvider;
        this.sessionWatcherProvider = sessionWatcherProvider;
    }

    @Override
    public Object get() {
        final UiHelpers uiHelpers = module;
        final Application application = this.applicationProvider.get();
        final RequestConfiguration requestConfiguration = this.configProvider.get();
        final Auth0Config auth0Config = this.auth0ConfigProvider.get();
        final AuthLabelsProvider authLabelsProvider = this.authLabelsProvider.get();
        final FirebaseAnalytics firebaseAnalytics = this.analyticsProvider.get();
        final SessionStateProvider sessionWatcher = this.sessionWatcherProvider.get();
        // All providers are called before any check, so each one runs even if an earlier value is
        // null.
        Objects.requireNonNull(uiHelpers);
        tn.j_2.e(application, "application");
        tn.j_2.e(requestConfiguration, "requestConfiguration");
        tn.j_2.e(auth0Config, "auth0Config");
        tn.j_2.e(authLabelsProvider, "authLabelsProvider");
        tn.j_2.e(firebaseAnalytics, "firebaseAnalytics");
        tn.j_2.e(sessionWatcher, "sessionWatcher");
        SdkInfo sdkInfo = new SdkInfo("5.7.0", "modules", "Example Weather");
        LibraryLoader libraryLoader = new LibraryLoader(application, sdkInfo,
            new SdkComponentGraph.SdkConfigBuilder(null));
        // Set before any library is added, and read back after installation to attach the internal
        // session manager.
        libraryLoader.lifecycleObserver = sessionWatcher;
        libraryLoader.addLibrary(PlayRequestLibrary.class, requestConfiguration);
        libraryLoader.addLibrary(FirebaseAnalyticsLibrary.class, new FirebaseAnalyticsExtra(firebaseAnalytics));
        libraryLoader.addLibrary(ComponentRegistry.class, new RegistryConfig(false));
        libraryLoader.addLibrary(Auth0Extension.class, auth0Config);
        libraryLoader.addLibrary(AuthUiLibrary.class, new ExifMapper(authLabelsProvider));
        ExoPlayerExtras exoPlayerExtras = new ExoPlayerExtras(null,
            Optionals.of(new PlaybackFallbackLifetimeOffset(300000L)), null, null, 13);
        libraryLoader.addLibrary(PlayerApiComponent.class, exoPlayerExtras);
        // These two libraries are added without a configuration object.
        libraryLoader.addLibrary(CrashReportingLibrary.class, null);
        libraryLoader.addLibrary(PlayerApiFeature.class, null);
        final SdkComponent.Builder configBuilder = libraryLoader.configBuilder;
        final Application loaderApplication = libraryLoader.application;
        final SdkInfo loaderSdkInfo = libraryLoader.sdkInfo;
        Objects.requireNonNull((SdkComponentGraph.SdkConfigBuilder) configBuilder);
        Objects.requireNonNull(loaderApplication);
        Objects.requireNonNull(loaderSdkInfo);
        // The application is passed for both of the first two parameters.
        final SdkComponentGraph graph = new SdkComponentGraph(loaderApplication, loaderApplication, loaderSdkInfo, null);
        final DependencyRegistry registry = graph.registryProvider.get();
        // Bindings are registered before any library is collected or installed.
        for (Map.Entry entry : libraryLoader.bindings.entrySet()) {
            registry.register((Class) entry.getKey(), (LibraryBinding) entry.getValue());
        }
        final ArrayList list = new ArrayList<>();
        final LinkedHashMap map = new LinkedHashMap<>();
        // Each library is collected as an API and library pair. Dependency resolution then fills
        // map, which the comparator below uses for ordering.
        for (Map.Entry entry : (Set<Map.Entry>) MapHelpers.toMap(libraryLoader.libraries).entrySet()) {
            libraryLoader.collectLibrary((Class) entry.getKey(), (Library) entry.getValue(), list);
        }
        for (Tuple2 pair : (ArrayList<Tuple2>) list) {
            libraryLoader.resolveDependencies((SdkLibraryApi) pair.first, list, map);
        }
        // Install the collected libraries in dependency order.
        for (Iterator iterator = ListHelpers.sortedWith(list, new PriorityComparator<>(map)).iterator(); iterator.hasNext();) {
            final Tuple2 pair = (Tuple2) iterator.next();
            final SdkLibraryApi libraryApi = (SdkLibraryApi) pair.first;
            // Each library is initialized before the next one is installed, so earlier libraries
            // in the sorted order are ready first.
            libraryApi.install(registry, (Library) pair.second, new LibraryAccess(libraryLoader, graph));
            libraryApi.initialize();
        }
        // Set only when empty. The first call's loader stays, and later calls leave it in place.
        if (ServiceLoader.instance == null) {
            ServiceLoader.instance = new StateConsumer(libraryLoader, 13);
        }
        final LibraryRegistryFacade facade = graph.facadeProvider.get();
        final SessionLifecycleObserver lifecycleObserver = libraryLoader.lifecycleObserver;
        if (lifecycleObserver != null) {
            // Assumes the facade is a LibraryRegistry. Any other type fails with
            // ClassCastException.
            final SessionManager internalSessionManager = ((LibraryRegistry) facade).internalSessionManager;
            if (internalSessionManager == null) {
                // A missing session manager is reported by name. If that call returns, throw null
                // raises a NullPointerException.
                tn.j_2.m("internalSessionManager");
                throw null;
            }
            lifecycleObserver.attach(internalSessionManager);
        }
        Objects.requireNonNull(facade, "Cannot return null from a non-@Nullable @Provides method");
        return facade;
    }
}
