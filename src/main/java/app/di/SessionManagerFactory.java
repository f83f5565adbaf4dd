/*
 * Builds the SDK's library registry facade. get pulls one value from each of six providers,
 * registers a set of libraries with their configs on a new LibraryLoader, and builds an
 * SdkComponentGraph from what the loader reports back. The graph's registry then receives every
 * library instance. Each config is registered into a list of library and config pairs, dependency
 * counts go into a map, and the pairs are installed in the order a PriorityComparator derives from
 * that map. Finally the lifecycle observer set on the loader receives the facade's internal
 * session manager, and each call repeats the whole build.
 */
package app.di;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;


import config.RequestConfiguration;

import app.player.feature.PlayerApiFeature;
import app.auth.config.Auth0Config;

import app.authui.AuthLabelsProvider;

import app.authui.AuthUiLibrary;

import app.utils.Auth0Extension;

import registry.ComponentRegistry;

import registry.RegistryConfig;

import session.SessionStateProvider;

import sdk.SdkInfo;

import sdk.libraries.LibraryLoader;

import sdk.libraries.ConfigureBuilderLambda;

import sdk.libraries.LibraryRegistryFacade;

import sdk.libraries.PriorityComparator;

import graph.SdkComponent;

import graph.SdkComponentGraph;

import sessionmanager.SessionManagerAware;

import session.SessionManager;

import app.library.DependencyRegistry;

import app.library.Library;

import app.library.LibraryConfig;

import app.library.SdkLibraryApi;

import playrequest.PlayRequestLibrary;

import analytics2.FirebaseAnalyticsExtra;

import analytics2.FirebaseAnalyticsLibrary;

import app.analytics3.SessionModule;

import app.playerapi.ExoPlayerExtras;

import app.playerapi.PlayerApiComponent;

import app.playerapi.PlayerScopeExceptionHandler;

import datasource.DataSourceType;

import kotlinx.coroutines.CoroutineExceptionHandler;

import player.playback.events.PlaybackFallbackLifetimeOffset;

import java.util.Collections;

public final class SessionManagerFactory implements Factory
{
    /**
     * Only null-checked in get; the libraries are built from the six provider values.
     */
    public final df.v_2 module;
    public final Provider<Application> applicationProvider;
    public final Provider<RequestConfiguration> configProvider;
    public final Provider<Auth0Config> auth0ConfigProvider;
    public final Provider<AuthLabelsProvider> authLabelsProvider;
    public final Provider<FirebaseAnalytics> analyticsProvider;
    public final Provider<SessionStateProvider> sessionWatcherProvider;

    public SessionManagerFactory(
        final df.v_2 module,
        final Provider<Application> applicationProvider,
        final Provider<RequestConfiguration> configProvider,
        final Provider<Auth0Config> auth0ConfigProvider,
        final Provider<AuthLabelsProvider> authLabelsProvider,
        final Provider<FirebaseAnalytics> analyticsProvider,
        final Provider<SessionStateProvider> sessionWatcherProvider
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
        final df.v_2 uiHelpers = module;
        // All six providers are queried before any check, so a null value is reported only after
        // every provider has been called.
        final Application application = this.applicationProvider.get();
        final RequestConfiguration requestConfiguration = this.configProvider.get();
        final Auth0Config auth0Config = this.auth0ConfigProvider.get();
        final AuthLabelsProvider authLabelsProvider = this.authLabelsProvider.get();
        final FirebaseAnalytics firebaseAnalytics = this.analyticsProvider.get();
        final SessionStateProvider sessionWatcher = this.sessionWatcherProvider.get();
        Objects.requireNonNull(uiHelpers);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(requestConfiguration, "requestConfiguration");
        Intrinsics.checkNotNullParameter(auth0Config, "auth0Config");
        Intrinsics.checkNotNullParameter(authLabelsProvider, "authLabelsProvider");
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
        Intrinsics.checkNotNullParameter(sessionWatcher, "sessionWatcher");
        // The version and name strings go into the loader and come back as loaderSdkInfo for the
        // graph.
        SdkInfo sdkInfo = new SdkInfo("5.7.0", "modules", "Example Weather");
        LibraryLoader libraryLoader = new LibraryLoader(application, sdkInfo,
            new SdkComponentGraph.SdkConfigBuilder());
        // Set before any library is added and read back after installation to receive the session
        // manager; without it that hand-off is skipped.
        libraryLoader.setLifecycleObserver(sessionWatcher);
        libraryLoader.addLibrary(PlayRequestLibrary.class, requestConfiguration);
        // The session module (the account core: UserService2) comes in through the auth UI
        // library's login module once that is registered; until then it is added here. Its
        // dependencies (ConfigPlugin, NetworkApiModule) and PlayRequestLibrary's (ApiModule) are
        // added by the loader.
        // The sign-in service (its PinAuthApi) comes in only with a tenant set (README,
        // "Portal login"); without one, sign-in goes through the welcome screens. It is added
        // before the session module, which reads the PinAuthApi when it installs.
        if (!auth0Config.getUrl().isEmpty()) {
            libraryLoader.addLibrary(Auth0Extension.class, auth0Config);
        }
        libraryLoader.addLibrary(SessionModule.class, null);
        // The labels provider reaches the auth UI library only through the ExifMapper wrapper
        // passed as its config.
        libraryLoader.addLibrary(AuthUiLibrary.class, new ExifMapper(authLabelsProvider));
        // The player component's config holds a name string, a set containing one
        // PlaybackFallbackLifetimeOffset, an exception handler built on
        // CoroutineExceptionHandler.Key, and a DataSourceType.
        ExoPlayerExtras exoPlayerExtras = new ExoPlayerExtras("ExampleAndroidPlayer",
            Collections.singleton(new PlaybackFallbackLifetimeOffset(300000L)), new PlayerScopeExceptionHandler(CoroutineExceptionHandler.Key), new DataSourceType());
        libraryLoader.addLibrary(PlayerApiComponent.class, exoPlayerExtras);
        libraryLoader.addLibrary(PlayerApiFeature.class, null);
        // The analytics library (a priority library, installed first): the player's analytics
        // sends its events to its tracker.
        libraryLoader.addLibrary(FirebaseAnalyticsLibrary.class, new FirebaseAnalyticsExtra(firebaseAnalytics));
        // The profile screens; they bring the profiles component and the image loading.
        libraryLoader.addLibrary(ComponentRegistry.class, new RegistryConfig(false));
        // Not registered until they are in the build (README):
        // CrashReportingLibrary.
        final SdkComponent.Builder configBuilder = libraryLoader.getFactory();
        final Application loaderApplication = libraryLoader.getApplication();
        final SdkInfo loaderSdkInfo = libraryLoader.getConfig();
        // Values are read back from the loader rather than taken from the locals, so the graph
        // uses whatever the loader holds. A factory of any other builder type throws
        // ClassCastException here.
        Objects.requireNonNull((SdkComponentGraph.SdkConfigBuilder) configBuilder);
        Objects.requireNonNull(loaderApplication);
        Objects.requireNonNull(loaderSdkInfo);
        final SdkComponentGraph graph = new SdkComponentGraph(loaderApplication, loaderApplication, loaderSdkInfo, null);
        final DependencyRegistry registry = graph.registryProvider.get();
        // Every library instance goes into the graph's registry before any config is registered or
        // any library installed.
        for (Map.Entry entry : libraryLoader.getLibraryInstances().entrySet()) {
            registry.setDependency((Class) entry.getKey(), (SdkLibraryApi) entry.getValue());
        }
        final ArrayList list = new ArrayList<>();
        final LinkedHashMap map = new LinkedHashMap<>();
        // toMap iterates a copy, so changes registerLibrary makes to the loader's configs do not
        // disturb this loop. registerLibrary is given list, which afterwards holds the library and
        // config pairs iterated below.
        for (Map.Entry entry : MapsKt.toMap(libraryLoader.getLibraryConfigs()).entrySet()) {
            libraryLoader.registerLibrary((Class) entry.getKey(), (LibraryConfig) entry.getValue(), list);
        }
        for (Pair pair : (ArrayList<Pair>) list) {
            // Runs only after list is complete, so each library's count, stored in map for the
            // comparator, is worked out against every collected pair.
            libraryLoader.countDependencies((Library) pair.getFirst(), list, map);
        }
        // Install the collected libraries in dependency order.
        for (Iterator iterator = CollectionsKt.sortedWith(list, new PriorityComparator<>(map)).iterator(); iterator.hasNext();) {
            // sortedWith returns a new list with a stable sort, so pairs the comparator ranks
            // equal keep the order registration produced.
            final Pair pair = (Pair) iterator.next();
            final Library libraryApi = (Library) pair.getFirst();
            // Each library installs into the shared registry with its own config and a
            // ConfigureBuilderLambda over the loader and graph. It is unloaded right after its own
            // install, before the next one starts.
            libraryApi.install(registry, (LibraryConfig) pair.getSecond(), new ConfigureBuilderLambda(libraryLoader, graph));
            libraryApi.unload();
        }
        // With the auth UI library (not in the build yet), the first call's loader is kept as
        // ServiceLoader.instance = new StateConsumer(libraryLoader, 13) when that is still empty.
        final LibraryRegistryFacade facade = graph.facadeProvider.get();
        // When the loader holds no observer, the session manager hand-off is skipped.
        final SessionManagerAware lifecycleObserver = libraryLoader.getLifecycleObserver();
        if (lifecycleObserver != null) {
            final SessionManager internalSessionManager = facade.internalSessionManager;
            // internalSessionManager must be set by the time installation ends. If it is not, the
            // intrinsic throws UninitializedPropertyAccessException and the throw null line is
            // never reached.
            if (internalSessionManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("internalSessionManager");
                throw null;
            }
            lifecycleObserver.setSessionManager(internalSessionManager);
        }
        // When no observer was present the facade was never dereferenced, so this is the first
        // point where a null facade is caught.
        Objects.requireNonNull(facade, "Cannot return null from a non-@Nullable @Provides method");
        return facade;
    }
}
