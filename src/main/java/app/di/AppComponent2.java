/*
 * Wires the app's object graph and hands it out through the AppComponent getters. The constructor
 * builds one Provider per dependency and wraps most of them in Dagger's DoubleCheck, so each
 * wrapped provider yields one cached instance. Later factories take earlier providers as
 * arguments, so the order of assignment is also the order of dependencies. The getters then read
 * those providers or build small objects afresh, taking DAOs from the cached Room database and SDK
 * libraries from the cached session. inject(WeatherApplication) fills the application's fields and
 * needs the constructor to have finished, because it reads the provider fields the constructor
 * assigns.
 */
package app.di;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import dk.tallazo.android.stormgeo.WeatherApplication;
import dk.tallazo.android.stormgeo.data.WeatherRoomDatabase;
import dk.tallazo.android.stormgeo.data.lanvetec.FeedbackLanveTecWorker;
import dk.tallazo.android.stormgeo.data.lanvetec.FeedbackLanveTecWorkerFactory;
import dk.tallazo.android.stormgeo.data.media.MediaUploadWorker;
import dk.tallazo.android.stormgeo.data.media.MediaUploadWorkerFactory;
import dk.tallazo.android.stormgeo.lib.notification.NotificationDataWorker;
import dk.tallazo.android.stormgeo.lib.notification.NotificationDataWorkerFactory;
import dk.tallazo.android.stormgeo.lib.notification.NotificationWorker;
import dk.tallazo.android.stormgeo.lib.notification.NotificationWorkerFactory;
import dk.tallazo.android.stormgeo.widget.WidgetWorker;
import dk.tallazo.android.stormgeo.widget.WidgetWorkerFactory;

import java.util.Collections;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import kotlinx.serialization.json.JsonKt;

import app.analytics2.Analytics;
import com.apollographql.apollo3.ApolloClient;
import appupdate.AppUpdateRepository;
import appupdate.GooglePlayAppUpdateRepository;
import app.build.BuildConfig;
import build.BuildConfigFactory;
import cachemodule.HttpCacheFactory;
import dagger.internal.DoubleCheck;
import app.lanvetec.LanveTecRepository;
import app.lanvetec.FirebaseLanveTecRepository;
import app.competition.PhotoContestApi;
import app.competition.ZalleTroRepository;
import config.ConfigDefaultsFactory;
import app.config4.ConfigRepository;
import config.RemoteConfigFactory;
import app.coroutines.AppCoroutineDispatchers;
import crash.CrashReporter;
import app.location2.AllItemsDao;
import app.location2.LocationsDao;
import app.location2.NameDao;
import app.location2.TimestampDao;
import core.providers.DefaultErrorResolver;
import core.providers.ErrorResolver;
import errors.ErrorResolverFactory;
import factories.AppServiceFactory;
import factories.DispatchersFactory;
import factories.ModuleFactory;
import factories.PlatformServiceFactory;
import factories.SerializationFactory;
import app.fetch.Fetcher;
import forecast.ForecastRepository;
import forecast.ForecastRepositoryFactory;
import app.forecast.ForecastVideoRepository;
import app.forecast.RetrofitForecastVideoRepository;
import app.forecast.VideoApi;
import functions.CloudFuncRepositoryFactory;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.android.gms.location.FusedLocationProviderClient;
import okhttp3.OkHttpClient;
import okhttp3.Cache;
import app.initializers.AppInitializers;
import app.initializers.LocationInitializer;
import app.initializers.LogInitializer;
import app.initializers.NotificationsInitializer;
import app.initializers.PrefsInitializer;
import javax.inject.Provider;
import okhttp3.Interceptor;
import app.location3.LocationProvider;
import logging.CrashlyticsLogger;
import platform.AndroidUtil;
import app.factory2.Logger2;
import logging.LoggerFactory;
import app.mappers.ComparisonDayMapper;
import mappers.ComparisonDayMapperFactory;
import mappers.ComparisonDayPartsFactory;
import app.mappers.ComparisonMapper;
import mappers.ComparisonMapperFactory;
import mappers.DayExtrasFactory;
import app.mappers.DayForecastMapper;
import mappers.DayForecastMapperFactory;
import mappers.DayForecastPartsFactory;
import app.mappers.DayMapper;
import mappers.DayMapperFactory;
import mappers.DayPartsFactory;
import app.mappers.WidgetFullForecastMapper;
import app.mappers.WidgetFullDayMapper;
import app.mappers.ForecastMapper;
import mappers.ForecastPartsFactory;
import mappers.ForecastRepositoryExtrasFactory;
import mappers.ForecastRepositoryPartsFactory;
import app.mappers.WidgetExtendedForecastMapper;
import app.mappers.WidgetExtendedDayMapper;
import mappers.SearchRepositoryPartsFactory;
import mappers.SharedPartsFactory;
import app.mappers.YrComparisonDayMapper;
import mappers.ValueMapperFactory;
import mappers.ValuePartsFactory;
import app.nav.Route;
import app.notifications.NotificationChannels;
import app.notifications.NotificationHelper;
import providers.ClientProviderFactory;
import providers.ConfigProviderFactory;
import providers.DaoFactory;
import providers.DatabaseFactory;
import providers.FetcherFactory;
import providers.HttpClientFactory;
import providers.ModuleServiceFactory;
import providers.ServiceProviderFactory;
import providerutil.ProviderFactories;
import app.notification.push.WeatherUpdatesSubscriptionUseCase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.resource.ResourceCallback;
import app.factory.LocationSearchRepository;
import search.SearchRepositoryFactory;
import kotlinx.serialization.json.Json;
import session.SessionStateProvider;
import sdk.libraries.LibraryAccess;
import config.RequestConfiguration;
import app.auth.config.Auth0Config;
import app.auth.config.Auth0SettingsKt;
import app.authui.AuthLabelsProvider;
import app.authui.AuthUiApi;
import app.authui.events.AuthUiEventsApi;
import app.analytics3.UserService2;
import app.settings.SettingsStore;
import app.settings.SharedSettings;
import androidx.work.WorkManager;

/**
 * Keeps the module arguments that are needed after construction, plus one Provider field per
 * binding; the generic type of each field, not its name, tells what get() returns.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * Reference to this component, which getRouteArgument passes to each new ActivityBinding.
     */
    public final AppComponent2 self = this;
    /**
     * Kept for getNotificationHelper, which passes it to ModuleFactory.provideNotificationHelper;
     * the constructor also gives it to the ModuleFactory behind schedulerProvider.
     */
    public final b2.f_2 appConfig;
    /**
     * Kept so that getFirebaseMessaging, createLocationRepository and inject can each pass it to
     * FirebaseMessagingFactory.provideFirebaseMessaging.
     */
    public final t7.d_2 sessionStore;
    public final ld.x_2 locationService;
    public final di.DataModule networkModule;
    public final ez.b_2 contextHolder;
    public final di.FeatureModule appState;
    public final df.v_2 userModule;
    public final e4.g0_2 cloudFunctionsModule;
    public final Object workerModule;
    /**
     * Cached CrashReporter; the LoggerFactory behind loggerProviderCached takes it, and inject
     * builds a separate CrashlyticsLogger on the same instance.
     */
    public Provider<CrashReporter> loggerProvider;
    public Provider<BuildConfig> buildConfigProvider;
    public Provider<Context> contextProvider;
    /**
     * Json provider from SerializationFactory, not wrapped in DoubleCheck; the ConfigRepository,
     * photo contest API and video API factories each receive this same provider.
     */
    public Provider<Json> sharedPrefsProvider;
    /**
     * Holds the raw SharedSettings factory; remoteConfigClientProvider wraps that same factory, so
     * only the wrapped field is guaranteed to hand out one cached instance.
     */
    public Provider<SharedSettings> remoteConfigProvider;
    /**
     * Cached SettingsStore that getSettingsStore, getPreferences and inject return or store, and
     * that the analytics, HTTP, fetcher and worker factories all receive.
     */
    public Provider<SettingsStore> remoteConfigClientProvider;
    public Provider<CrashlyticsLogger> httpClientProvider;
    /**
     * Cached Logger2 passed to the location, analytics, config, HTTP, fetcher, repository and
     * worker factories, and returned by getLogger.
     */
    public Provider<Logger2> loggerProviderCached;
    public Provider<FusedLocationProviderClient> appWidgetProvider;
    public Provider<LocationProvider> locationRepositoryProvider;
    public Provider<AppCoroutineDispatchers> weatherApiProvider;
    public Provider<AndroidUtil> androidUtilProvider;
    public Provider<Application> applicationProvider;
    public Provider<FirebaseAnalytics> analyticsProvider;
    public Provider<SessionStateProvider> sessionProvider;
    public Provider<LibraryAccess> sessionFactoryProvider;
    public Provider<Analytics> preferencesProvider;
    public Provider<FirebaseRemoteConfigSettings> dataStoreProvider;
    public Provider<FirebaseRemoteConfig> dataStoreCachedProvider;
    public Provider<ConfigRepository> remoteConfigCacheProvider;
    public Provider<Interceptor> notificationChannelProvider;
    /**
     * Cached OkHttpClient; the ApolloClient, PhotoContestApi and VideoApi factories all take this
     * one provider, so they share a single client.
     */
    public Provider<OkHttpClient> stringProviderA;
    public Provider<Cache> notificationBuilderProvider;
    public Provider<String> favouritesProvider;
    public Provider<ApolloClient> notificationHelperProvider;
    public Provider<Fetcher> alertProvider;
    /**
     * Cached Room database; each DAO getter and the LocationsDao factory read it, so every DAO
     * comes from one database instance.
     */
    public Provider<WeatherRoomDatabase> roomDatabaseProvider;
    public Provider<DayForecastMapper> mapperProvider;
    public Provider<DayMapper> repositoryProvider;
    public Provider<ComparisonDayMapper> useCaseProvider;
    public Provider<YrComparisonDayMapper> apiVariantProvider;
    public Provider<ComparisonMapper> useCaseBProvider;
    public Provider<ForecastMapper> viewModelFactoryProvider;
    public Provider<WidgetExtendedDayMapper> daoProvider;
    public Provider<WidgetExtendedForecastMapper> daoCachedProvider;
    public Provider<WidgetFullDayMapper> dbProvider;
    public Provider<WidgetFullForecastMapper> dbCachedProvider;
    public Provider<ResourceCallback> stringProviderB;
    /**
     * ForecastRepository provider, not wrapped in DoubleCheck; both the widget worker factory and
     * the notification data worker factory take it.
     */
    public Provider<ForecastRepository> workerFactoryProvider;
    public Provider<AppWidgetManager> widgetManagerProvider;
    public Provider<LocationSearchRepository> widgetUpdaterProvider;
    public Provider<NotificationHelper> schedulerProvider;
    public Provider<LocationsDao> notificationStoreProvider;
    public Provider<WorkManager> workManagerProvider;
    public Provider<FirebaseFunctions> cloudFunctionsProvider;
    public Provider<LanveTecRepository> feedbackRepositoryProvider;
    public Provider<WidgetWorker.Factory> widgetWorkerFactory;
    public Provider<NotificationWorker.Factory> notificationWorkerFactory;
    public Provider<NotificationDataWorker.Factory> notificationDataWorkerFactory;
    public Provider<FeedbackLanveTecWorker.FeedbackLanveTecWorkerFactory> feedbackWorkerFactory;
    public Provider<String> stringProviderC;
    public Provider<PhotoContestApi> mediaServiceProvider;
    public Provider<ZalleTroRepository> mediaRepositoryProvider;
    public Provider<MediaUploadWorker.MediaUploadWorkerFactory> mediaUploadWorkerFactory;
    public Provider<String> stringProviderD;
    public Provider<VideoApi> serviceProvider;

    @Override
    public Context getAppContext() {
        // contextProvider wraps PlatformServiceFactory in DoubleCheck, so each call returns the
        // same Context.
        return contextProvider.get();
    }

    @Override
    public BuildConfig getBuildConfig() {
        return buildConfigProvider.get();
    }

    @Override
    public AllItemsDao getAllItemsDao() {
        // roomDatabaseProvider is cached, so each call reaches the same database, and the DAO
        // comes from that database's own getter.
        WeatherRoomDatabase db = roomDatabaseProvider.get();
        AllItemsDao weatherDao = db.getWeatherDao();
        // Throws NullPointerException with this message if the database returns null, so callers
        // never receive a null DAO; the other DAO getters use the same check.
        Objects.requireNonNull(weatherDao, "Cannot return null from a non-@Nullable @Provides method");
        return weatherDao;
    }

    @Override
    public Json getJsonFormat() {
        // Builds a new Json on each call. It is separate from the instance behind
        // sharedPrefsProvider.
        return JsonKt.Json(Json.Default, JsonSettingsKt.getJsonSettings());
    }

    @Override
    public ResourceCallback getResourceCallback() {
        // Cached ResourceCallback built by ModuleFactory from serviceHolder; ForecastRepository
        // and LocationSearchRepository receive the same provider.
        return stringProviderB.get();
    }

    @Override
    public NameDao getNameDao() {
        WeatherRoomDatabase db = roomDatabaseProvider.get();
        NameDao settingsDao = db.getSettingsDao();
        Objects.requireNonNull(settingsDao, "Cannot return null from a non-@Nullable @Provides method");
        return settingsDao;
    }

    @Override
    public ConfigRepository getConfigRepository() {
        // Same cached ConfigRepository that the HTTP cache factory, the base URL factories and
        // getAppUpdateRepository read.
        return remoteConfigCacheProvider.get();
    }

    /**
     * Returns a new use case on each call. The LanveTecRepository it gets is also new each time,
     * since getLanveTecRepository() is not memoized.
     */
    public final WeatherUpdatesSubscriptionUseCase createLocationRepository() {
        // The dispatchers, logger and SettingsStore come from cached providers; FirebaseMessaging
        // is requested from FirebaseMessagingFactory on each call, with sessionStore.
        return new WeatherUpdatesSubscriptionUseCase(weatherApiProvider.get(), loggerProviderCached.get(),
                FirebaseMessagingFactory.provideFirebaseMessaging(sessionStore), getLanveTecRepository(),
                remoteConfigClientProvider.get());
    }

    @Override
    public WorkManager getWorkScheduler() {
        Context context = contextProvider.get();
        // Comes from WorkManager.getInstance, not from workManagerProvider. The two paths
        // are separate.
        WorkManager workScheduler = WorkManager.getInstance(context);
        return workScheduler;
    }

    @Override
    public NotificationHelper getNotificationHelper() {
        b2.f_2 appConfig = this.appConfig;
        // Calls the module method directly on every request, which is a path apart from
        // schedulerProvider, the one the notification and media upload worker factories receive.
        return ModuleFactory.provideNotificationHelper(appConfig);
    }

    @Override
    public Route.Argument getRouteArgument() {
        AppComponent2 appComponent = self;
        // A new binding is returned on each call.
        return new ActivityBinding(appComponent);
    }

    @Override
    public SessionStateProvider getSessionStateProvider() {
        // Same cached SessionStateProvider that the SDK session factory was built with and that
        // inject stores as the application's exceptionHandler.
        return sessionProvider.get();
    }

    @Override
    public SettingsStore getSettingsStore() {
        return remoteConfigClientProvider.get();
    }

    @Override
    public Analytics getAnalytics() {
        // Cached Analytics built on the cached FirebaseAnalytics and logger; inject stores this
        // same instance in the application.
        return preferencesProvider.get();
    }

    @Override
    public TimestampDao getTimestampDao() {
        WeatherRoomDatabase db = roomDatabaseProvider.get();
        // The database's getWarningDao result is returned under the TimestampDao type; a null
        // result is rejected as in the other DAO getters.
        TimestampDao warningDao = db.getWarningDao();
        Objects.requireNonNull(warningDao, "Cannot return null from a non-@Nullable @Provides method");
        return warningDao;
    }

    @Override
    public Logger2 getLogger() {
        return loggerProviderCached.get();
    }

    @Override
    public FirebaseMessaging getFirebaseMessaging() {
        // Goes to the factory on each request instead of keeping a provider; inject and
        // createLocationRepository make the same call.
        return FirebaseMessagingFactory.provideFirebaseMessaging(sessionStore);
    }

    @Override
    public AndroidUtil getAndroidUtil() {
        return androidUtilProvider.get();
    }

    @Override
    public LocationsDao getLocationsDao() {
        WeatherRoomDatabase db = roomDatabaseProvider.get();
        // notificationStoreProvider also yields a LocationsDao from the same cached database,
        // through DaoFactory.
        LocationsDao locationDao = db.getLocationDao();
        Objects.requireNonNull(locationDao, "Cannot return null from a non-@Nullable @Provides method");
        return locationDao;
    }

    @Override
    public LocationProvider getLocationProvider() {
        // Cached LocationProvider, built on the cached Context, logger and
        // FusedLocationProviderClient.
        return locationRepositoryProvider.get();
    }

    @Override
    public ErrorResolver getErrorResolver() {
        // A new resolver on every call; inject builds its own resolver for the logger it creates.
        return new DefaultErrorResolver();
    }

    @Override
    public void inject(WeatherApplication application) {
        // Collects the initializers in the order log, prefs, location, notifications.
        List initializerList = new ArrayList(4);
        // Builds a new CrashlyticsLogger on the cached CrashReporter and a fresh resolver,
        // separate from the instance that loggerProviderCached caches.
        CrashReporter crashReporter = loggerProvider.get();
        DefaultErrorResolver defaultErrorResolver = new DefaultErrorResolver();
        CrashlyticsLogger crashlyticsLogger = new CrashlyticsLogger(crashReporter, defaultErrorResolver);
        BuildConfig buildConfig = buildConfigProvider.get();
        LogInitializer logInitializer = new LogInitializer(crashlyticsLogger, buildConfig);
        initializerList.add(logInitializer);
        // Cached SettingsStore; PrefsInitializer gets the same instance the rest of the graph
        // uses.
        SettingsStore remoteConfigClient = remoteConfigClientProvider.get();
        PrefsInitializer prefsInitializer = new PrefsInitializer(remoteConfigClient);
        initializerList.add(prefsInitializer);
        LocationProvider locationRepository = locationRepositoryProvider.get();
        LocationInitializer locationInitializer = new LocationInitializer(locationRepository);
        initializerList.add(locationInitializer);
        NotificationChannels notificationChannels = new NotificationChannels();
        FirebaseMessaging firebaseMessaging = FirebaseMessagingFactory.provideFirebaseMessaging(sessionStore);
        // A second get of the cached provider, so NotificationsInitializer receives the same
        // SettingsStore that PrefsInitializer got.
        SettingsStore remoteConfigClient2 = remoteConfigClientProvider.get();
        AppCoroutineDispatchers dispatchers = weatherApiProvider.get();
        // createLocationRepository obtains its own FirebaseMessaging and builds a new
        // LanveTecRepository, apart from the FirebaseMessaging fetched just above for the
        // initializer.
        WeatherUpdatesSubscriptionUseCase subscriptionUseCase = createLocationRepository();
        NotificationsInitializer notificationsInitializer = new NotificationsInitializer(notificationChannels, firebaseMessaging, remoteConfigClient2, dispatchers, subscriptionUseCase);
        initializerList.add(notificationsInitializer);
        // The list holds four entries here, so the last branch runs: the list is copied into an
        // unmodifiable HashSet, which does not keep the log, prefs, location, notifications order.
        Set initializerSet = initializerList.isEmpty() ? Collections.emptySet() : initializerList.size() == 1 ? Collections.singleton(initializerList.get(0)) : Collections.unmodifiableSet(new HashSet(initializerList));
        application.initializers = new AppInitializers(initializerSet);
        // LinkedHashMap keeps the put order, and its capacity of five matches the five worker
        // classes put below.
        Map workerFactories = new LinkedHashMap(5);
        // Values are providers rather than factory instances, so a worker factory is only produced
        // when someone calls get() on the entry for its worker class.
        workerFactories.put(WidgetWorker.class, widgetWorkerFactory);
        workerFactories.put(NotificationWorker.class, notificationWorkerFactory);
        workerFactories.put(NotificationDataWorker.class, notificationDataWorkerFactory);
        workerFactories.put(FeedbackLanveTecWorker.class, feedbackWorkerFactory);
        workerFactories.put(MediaUploadWorker.class, mediaUploadWorkerFactory);
        // With five entries the unmodifiable view is always chosen, so WorkerFactoryDelegate
        // cannot add or remove worker classes through the map.
        Map readOnlyWorkerFactories = workerFactories.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(workerFactories);
        application.workFactory = new WorkerFactoryDelegate(readOnlyWorkerFactories);
        // Each of these reads a cached provider, so the application fields hold the same
        // BuildConfig, SettingsStore, AndroidUtil, LibraryAccess, SessionStateProvider and
        // Analytics that the getters return.
        application.buildConfig = buildConfigProvider.get();
        application.preferences = remoteConfigClientProvider.get();
        application.androidUtil = androidUtilProvider.get();
        application.sdkSession = sessionFactoryProvider.get();
        application.exceptionHandler = sessionProvider.get();
        application.analytics = preferencesProvider.get();
    }

    @Override
    public Fetcher getFetcher() {
        // Cached Fetcher, built on the cached ApolloClient, settings and logger.
        return alertProvider.get();
    }

    @Override
    public AppUpdateRepository getAppUpdateRepository() {
        Logger2 logger = loggerProviderCached.get();
        ConfigRepository remoteConfig = remoteConfigCacheProvider.get();
        Context context = contextProvider.get();
        // A new AppUpdateManager on every call. The GooglePlayAppUpdateRepository that wraps it is
        // also new on each call.
        AppUpdateManager updateManager = AppUpdateManagerFactory.create(context);
        BuildConfig buildConfig = buildConfigProvider.get();
        // The logger, ConfigRepository and BuildConfig passed here are the cached instances; only
        // the update manager and this wrapper are built on each call.
        return new GooglePlayAppUpdateRepository(logger, remoteConfig, updateManager, buildConfig);
    }

    @Override
    public ForecastVideoRepository getForecastVideoRepository() {
        // The VideoApi is cached and shared across calls; only the RetrofitForecastVideoRepository
        // wrapper is new each time.
        VideoApi service = serviceProvider.get();
        return new RetrofitForecastVideoRepository(service);
    }

    @Override
    public LanveTecRepository getLanveTecRepository() {
        Logger2 logger = loggerProviderCached.get();
        FirebaseFunctions cloudFunctions = cloudFunctionsProvider.get();
        return new FirebaseLanveTecRepository(logger, cloudFunctions);
    }

    @Override
    public AppCoroutineDispatchers getDispatchers() {
        return weatherApiProvider.get();
    }

    @Override
    public UserService2 getUserService() {
        // Looks the library up on the cached session by class on every call; a null result throws
        // NullPointerException instead of being returned.
        LibraryAccess session = sessionFactoryProvider.get();
        UserService2 user = session.getLibrary(UserService2.class);
        Objects.requireNonNull(user, "Cannot return null from a non-@Nullable @Provides method");
        return user;
    }

    @Override
    public AuthUiApi getAuthUiApi() {
        LibraryAccess session = sessionFactoryProvider.get();
        // Same lookup as getUserService, keyed by AuthUiApi, with the same null check.
        AuthUiApi authUi = session.getLibrary(AuthUiApi.class);
        Objects.requireNonNull(authUi, "Cannot return null from a non-@Nullable @Provides method");
        return authUi;
    }

    @Override
    public AuthUiEventsApi getAuthUiEventsApi() {
        LibraryAccess session = sessionFactoryProvider.get();
        // Same lookup again, keyed by AuthUiEventsApi; the result goes through the same null
        // check.
        AuthUiEventsApi analytics = session.getLibrary(AuthUiEventsApi.class);
        Objects.requireNonNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
        return analytics;
    }

    @Override
    public SettingsStore getPreferences() {
        // Returns the same cached SettingsStore as getSettingsStore.
        return remoteConfigClientProvider.get();
    }

    /**
     * Keeps only the component.
     */
    public static final class ServiceBinding implements Route {
        public final AppComponent2 appComponent;

        public ServiceBinding(AppComponent2 appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Keeps only the component.
     */
    public static final class ActivityBinding implements Route.Argument {
        public final AppComponent2 appComponent;

        public ActivityBinding(AppComponent2 appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * The parameters that are not stored in fields are used only while wiring and are not kept;
     * each provider is assigned before any factory that takes it, and every getter relies on the
     * constructor having finished.
     */
    public AppComponent2(ApplicationHolder applicationHolder, androidx.emoji2.text.k_2 analyticsModule, df.v_2 userModule, h2.a_2 apiModule, Object workerModule, e4.g0_2 cloudFunctionsModule, yj.a_2 remoteConfigModule, di.CoreModule locationModule,
            t7.d_2 sessionStore, b2.f_2 appConfig, ld.x_2 locationService, di.DataModule networkModule, ez.b_2 contextHolder, di.UtilModule colorConverter, di.FeatureModule appState, f.a_2 colorUtils, ServiceHolder serviceHolder, RepositoryHolder playbackService) {
        this.appConfig = appConfig;
        this.sessionStore = sessionStore;
        this.locationService = locationService;
        this.networkModule = networkModule;
        this.contextHolder = contextHolder;
        this.appState = appState;
        this.userModule = userModule;
        this.cloudFunctionsModule = cloudFunctionsModule;
        this.workerModule = workerModule;
        // Each factory is wrapped in a memoizing provider unless it already is one.
        Provider crashReporterFactory = new ModuleFactory(applicationHolder, 3);
        // Example: this ModuleFactory is not a DoubleCheck, so DoubleCheck.provider wraps it, and
        // the first get() builds the CrashReporter that every later get() returns.
        this.loggerProvider = !(crashReporterFactory instanceof DoubleCheck) ? DoubleCheck.provider(crashReporterFactory) : crashReporterFactory;
        // BuildConfigFactory has one shared INSTANCE; wrapping it still caches the BuildConfig it
        // produces, so getBuildConfig and inject see one value.
        Provider buildConfigFactory = BuildConfigFactory.InstanceHolder.INSTANCE;
        this.buildConfigProvider = !(buildConfigFactory instanceof DoubleCheck) ? DoubleCheck.provider(buildConfigFactory) : buildConfigFactory;
        // The local variable is reassigned to the wrapped provider, so the SharedSettings factory
        // below receives the cached Context provider, not the raw factory.
        Provider appContextFactory = new PlatformServiceFactory(applicationHolder, 2);
        if (!(appContextFactory instanceof DoubleCheck)) {
            appContextFactory = DoubleCheck.provider(appContextFactory);
        }
        contextProvider = appContextFactory;
        // The field and the local are assigned in one expression, so sharedPrefsProvider and
        // jsonFactory are the same unwrapped SerializationFactory.
        SerializationFactory jsonFactory = (SerializationFactory) (this.sharedPrefsProvider = new SerializationFactory(networkModule, 2));
        Provider sharedSettingsFactory = ProviderFactories.createSharedSettings(appContextFactory, this.buildConfigProvider, jsonFactory);
        remoteConfigProvider = sharedSettingsFactory;
        this.remoteConfigClientProvider = !(sharedSettingsFactory instanceof DoubleCheck) ? DoubleCheck.provider(sharedSettingsFactory) : sharedSettingsFactory;
        Provider<CrashReporter> crashReporter = this.loggerProvider;
        ErrorResolverFactory errorResolverFactory = ErrorResolverFactory.InstanceHolder.INSTANCE;
        // LoggerFactory gets the cached CrashReporter and the shared resolver INSTANCE; the raw
        // factory goes into httpClientProvider and its cached wrapper into loggerProviderCached.
        Provider crashlyticsLoggerFactory = new LoggerFactory(crashReporter, errorResolverFactory, 0);
        httpClientProvider = crashlyticsLoggerFactory;
        this.loggerProviderCached = !(crashlyticsLoggerFactory instanceof DoubleCheck) ? DoubleCheck.provider(crashlyticsLoggerFactory) : crashlyticsLoggerFactory;
        Provider<Context> context = contextProvider;
        // The location client factory receives the cached Context; its cached wrapper is stored in
        // appWidgetProvider and fed to the LocationProvider factory.
        ModuleContextFactory locationClientFactory = new ModuleContextFactory(locationModule, context, 1);
        Provider locationClient;
        // The cast to Object lets the instanceof check compile even where the declared factory
        // type could never be a DoubleCheck.
        if ((Object) locationClientFactory instanceof DoubleCheck) {
            locationClient = locationClientFactory;
        } else {
            locationClient = DoubleCheck.provider(locationClientFactory);
        }
        appWidgetProvider = locationClient;
        Provider<Logger2> logger = this.loggerProviderCached;
        Provider<Context> context2 = contextProvider;
        // Takes the locationClient variable, which already holds the cached wrapper, so
        // LocationProvider and appWidgetProvider share one FusedLocationProviderClient.
        Provider locationProviderFactory = new ServiceProviderFactory(locationModule, logger, context2, locationClient, 1);
        this.locationRepositoryProvider = !(locationProviderFactory instanceof DoubleCheck) ? DoubleCheck.provider(locationProviderFactory) : locationProviderFactory;
        // Dispatchers come from playbackService; the cached result is what getDispatchers,
        // createLocationRepository, inject and the worker factories receive.
        Provider dispatchersFactory = new DispatchersFactory(playbackService, 2);
        weatherApiProvider = !(dispatchersFactory instanceof DoubleCheck) ? DoubleCheck.provider(dispatchersFactory) : dispatchersFactory;
        Provider<Context> context3 = contextProvider;
        // AndroidUtil is built from colorUtils and the cached Context; its cached provider then
        // feeds the FirebaseAnalytics factory.
        Provider androidUtilFactory = new ModuleContextFactory(colorUtils, context3, 2);
        androidUtilProvider = !(androidUtilFactory instanceof DoubleCheck) ? DoubleCheck.provider(androidUtilFactory) : androidUtilFactory;
        // Cached Application provider; the SDK session factory is the only consumer wired here.
        Provider applicationFactory = new AppServiceFactory(applicationHolder, 1);
        applicationProvider = !(applicationFactory instanceof DoubleCheck) ? DoubleCheck.provider(applicationFactory) : applicationFactory;
        Provider<AndroidUtil> androidUtil = androidUtilProvider;
        Provider<SettingsStore> settingsStore = this.remoteConfigClientProvider;
        Provider<Context> context4 = contextProvider;
        // FirebaseAnalytics is built from the Context, AndroidUtil and SettingsStore providers,
        // all three cached, and is then cached itself.
        Provider firebaseAnalyticsFactory = new ClientProviderFactory(analyticsModule, context4, androidUtil, settingsStore, 1);
        analyticsProvider = !(firebaseAnalyticsFactory instanceof DoubleCheck) ? DoubleCheck.provider(firebaseAnalyticsFactory) : firebaseAnalyticsFactory;
        AppServiceFactory sessionStateFactory = new AppServiceFactory(userModule, 2);
        Provider sessionState;
        if ((Object) sessionStateFactory instanceof DoubleCheck) {
            sessionState = sessionStateFactory;
        } else {
            sessionState = DoubleCheck.provider(sessionStateFactory);
        }
        sessionProvider = sessionState;
        // The SDK session (SessionManagerFactory) reads the same memoized SessionStateProvider. The
        // request configuration, Auth0 tenant and sign-in labels go only to libraries not yet
        // registered (README); the Auth0 tenant is in no file, so it comes from settings (empty by
        // default: no sign-in service).
        Provider<Auth0Config> auth0Config = () -> Auth0SettingsKt.auth0ConfigFromSettings(buildConfigProvider.get().getApplicationId());
        // The two lambdas read buildConfigProvider and contextProvider only when invoked, and each
        // lambda, like RequestConfiguration::new, yields a new value on every call.
        Provider sessionFactory = new SessionManagerFactory(userModule, applicationProvider, RequestConfiguration::new, auth0Config, () -> new AuthLabelsProvider(contextProvider.get()), analyticsProvider, sessionState);
        // Cached LibraryAccess shared by getUserService, getAuthUiApi, getAuthUiEventsApi and the
        // application's sdkSession field.
        sessionFactoryProvider = !(sessionFactory instanceof DoubleCheck) ? DoubleCheck.provider(sessionFactory) : sessionFactory;
        Provider<FirebaseAnalytics> firebaseAnalytics2 = analyticsProvider;
        Provider<Logger2> logger2 = this.loggerProviderCached;
        // The Analytics service wraps the cached FirebaseAnalytics and logger; its cached result
        // backs getAnalytics and the application's analytics field.
        Provider analyticsFactory = new ModuleServiceFactory(analyticsModule, firebaseAnalytics2, logger2, 1);
        preferencesProvider = !(analyticsFactory instanceof DoubleCheck) ? DoubleCheck.provider(analyticsFactory) : analyticsFactory;
        Provider<BuildConfig> buildConfig2 = this.buildConfigProvider;
        // Remote config settings depend only on BuildConfig here, and the cached result feeds the
        // remote config source below.
        Provider remoteConfigSettings = new RemoteConfigFactory(remoteConfigModule, buildConfig2, 0);
        if (!(remoteConfigSettings instanceof DoubleCheck)) {
            remoteConfigSettings = DoubleCheck.provider(remoteConfigSettings);
        }
        dataStoreProvider = remoteConfigSettings;
        ConfigDefaultsFactory configDefaults = ConfigDefaultsFactory.InstanceHolder.INSTANCE;
        // Takes the memoized FirebaseRemoteConfigSettings and the shared defaults instance. The
        // ConfigRepository built next takes those same defaults.
        DayMapperFactory remoteConfigSourceFactory = new DayMapperFactory(remoteConfigModule, remoteConfigSettings, configDefaults);
        Provider remoteConfigSource;
        if ((Object) remoteConfigSourceFactory instanceof DoubleCheck) {
            remoteConfigSource = remoteConfigSourceFactory;
        } else {
            remoteConfigSource = DoubleCheck.provider(remoteConfigSourceFactory);
        }
        dataStoreCachedProvider = remoteConfigSource;
        Provider<Logger2> logger3 = this.loggerProviderCached;
        Provider<Json> json = this.sharedPrefsProvider;
        // ConfigRepository reads the unwrapped Json provider, the cached FirebaseRemoteConfig and
        // the shared defaults; its cached wrapper is what getConfigRepository returns.
        Provider configRepositoryFactory = new ConfigProviderFactory(remoteConfigModule, logger3, json, remoteConfigSource, configDefaults, 2);
        remoteConfigCacheProvider = !(configRepositoryFactory instanceof DoubleCheck) ? DoubleCheck.provider(configRepositoryFactory) : configRepositoryFactory;
        Provider<Logger2> logger4 = this.loggerProviderCached;
        Provider<SettingsStore> settingsStore2 = this.remoteConfigClientProvider;
        // The interceptor factory is not memoized. It is read only through the memoized
        // OkHttpClient, so in practice it is used when that client is first built.
        ModuleServiceFactory interceptorFactory = (ModuleServiceFactory) (notificationChannelProvider = new ModuleServiceFactory(applicationHolder, logger4, settingsStore2, 2));
        HttpClientFactory httpClientFactory = new HttpClientFactory(apiModule, interceptorFactory, 0);
        Provider httpClient;
        if ((Object) httpClientFactory instanceof DoubleCheck) {
            httpClient = httpClientFactory;
        } else {
            httpClient = DoubleCheck.provider(httpClientFactory);
        }
        stringProviderA = httpClient;
        Provider<Context> context5 = contextProvider;
        Provider<ConfigRepository> configRepository = remoteConfigCacheProvider;
        // HttpCacheFactory is not memoized. Both it and the base URL factory feed the memoized
        // ApolloClient, so each is read when that client is built.
        HttpCacheFactory httpCacheFactory = (HttpCacheFactory) (notificationBuilderProvider = new HttpCacheFactory(context5, configRepository, 1));
        Provider<BuildConfig> buildConfig3 = this.buildConfigProvider;
        Provider<SettingsStore> settingsStore3 = this.remoteConfigClientProvider;
        Provider<Logger2> logger5 = this.loggerProviderCached;
        // Base URL String for the Apollo client, derived from the config, BuildConfig, settings
        // and logger; this factory is not wrapped in DoubleCheck.
        ConfigProviderFactory baseUrlFactory = new ConfigProviderFactory(apiModule, configRepository, buildConfig3, settingsStore3, logger5, 0);
        ConfigProviderFactory baseUrlFactoryAlias = baseUrlFactory;
        favouritesProvider = baseUrlFactory;
        // Combines the cached OkHttpClient, the HTTP cache factory and the base URL factory; the
        // cached product goes into notificationHelperProvider, typed ApolloClient, and feeds the
        // Fetcher below.
        SearchRepositoryFactory apiClientFactory = new SearchRepositoryFactory(apiModule, httpClient, httpCacheFactory, baseUrlFactory);
        Provider apiClient;
        if ((Object) apiClientFactory instanceof DoubleCheck) {
            apiClient = apiClientFactory;
        } else {
            apiClient = DoubleCheck.provider(apiClientFactory);
        }
        notificationHelperProvider = apiClient;
        Provider<SettingsStore> settingsStore4 = this.remoteConfigClientProvider;
        Provider<Logger2> logger6 = this.loggerProviderCached;
        Provider fetcherFactory = new FetcherFactory(apiModule, apiClient, settingsStore4, logger6, 0);
        alertProvider = !(fetcherFactory instanceof DoubleCheck) ? DoubleCheck.provider(fetcherFactory) : fetcherFactory;
        Provider<Context> context6 = contextProvider;
        // The Room database needs only the cached Context; caching it keeps one database for all
        // DAO getters.
        Provider databaseFactory = new DatabaseFactory(context6, 0);
        roomDatabaseProvider = !(databaseFactory instanceof DoubleCheck) ? DoubleCheck.provider(databaseFactory) : databaseFactory;
        // Mapper chain, none of it wrapped in DoubleCheck: the DayForecastMapper provider is
        // stored in mapperProvider and passed straight into the DayMapper factory, whose provider
        // lands in repositoryProvider.
        repositoryProvider = DayMapperFactory.create(mapperProvider = DayForecastMapperFactory.create(DayForecastPartsFactory.InstanceHolder.INSTANCE), DayPartsFactory.InstanceHolder.INSTANCE, DayExtrasFactory.InstanceHolder.INSTANCE);
        // Comparison side: the ComparisonDayMapper provider and the value mapper kept in
        // apiVariantProvider both feed the ComparisonMapper factory in useCaseBProvider.
        useCaseProvider = ComparisonDayMapperFactory.create(ComparisonDayPartsFactory.InstanceHolder.INSTANCE);
        ValueMapperFactory valueMapperFactory = (ValueMapperFactory) (apiVariantProvider = ValueMapperFactory.create(ValuePartsFactory.InstanceHolder.INSTANCE));
        ComparisonMapperFactory comparisonMapperFactory = (ComparisonMapperFactory) (useCaseBProvider = ComparisonMapperFactory.create(useCaseProvider, valueMapperFactory));
        // ForecastMapper combines the DayMapper provider, the forecast parts INSTANCE and the
        // ComparisonMapper provider.
        viewModelFactoryProvider = ProviderFactories.createForecastMapper(repositoryProvider, ForecastPartsFactory.InstanceHolder.INSTANCE, comparisonMapperFactory);
        // One SharedPartsFactory INSTANCE feeds both the extended and the full widget day mappers.
        SharedPartsFactory sharedParts = SharedPartsFactory.InstanceHolder.INSTANCE;
        // The extended WidgetExtendedDayMapper provider goes into daoProvider and is wrapped into
        // the WidgetExtendedForecastMapper kept in daoCachedProvider; the next line builds the
        // full pair the same way.
        daoCachedProvider = DaoFactory.createItemListMapper(daoProvider = ValueMapperFactory.createItemMapper(sharedParts));
        dbCachedProvider = ComparisonDayMapperFactory.createEntryListMapper(dbProvider = DayForecastMapperFactory.createEntryMapper(sharedParts));
        // The ResourceCallback factory is reassigned to its cached wrapper before both
        // stringProviderB and ForecastRepository take it.
        Provider resourceCallbackFactory = new ModuleFactory(serviceHolder, 4);
        if (!(resourceCallbackFactory instanceof DoubleCheck)) {
            resourceCallbackFactory = DoubleCheck.provider(resourceCallbackFactory);
        }
        stringProviderB = resourceCallbackFactory;
        // ForecastRepository gathers the logger, Fetcher, ForecastMapper, both widget forecast
        // mappers, two parts INSTANCEs and the cached ResourceCallback.
        workerFactoryProvider = ForecastRepositoryFactory.create(this.loggerProviderCached, alertProvider, viewModelFactoryProvider, ForecastRepositoryPartsFactory.InstanceHolder.INSTANCE, daoCachedProvider, dbCachedProvider, ForecastRepositoryExtrasFactory.InstanceHolder.INSTANCE, resourceCallbackFactory);
        Provider<Context> context7 = contextProvider;
        // AppWidgetManager provider from colorConverter, not wrapped in DoubleCheck; only the
        // widget worker factory takes it.
        widgetManagerProvider = new WidgetManagerFactory(colorConverter, context7, 0);
        // LocationSearchRepository is built from the logger, Fetcher, search parts and
        // ResourceCallback, and is not wrapped; the widget and notification data workers both take
        // it.
        this.widgetUpdaterProvider = SearchRepositoryFactory.create(this.loggerProviderCached, alertProvider, SearchRepositoryPartsFactory.InstanceHolder.INSTANCE, stringProviderB);
        Provider<ForecastRepository> forecastRepository = workerFactoryProvider;
        Provider<Logger2> logger7 = this.loggerProviderCached;
        Provider<AppWidgetManager> appWidgetManager = widgetManagerProvider;
        Provider<AppCoroutineDispatchers> dispatchers = weatherApiProvider;
        Provider<SettingsStore> settingsStore5 = this.remoteConfigClientProvider;
        Provider<LocationProvider> locationProvider = this.locationRepositoryProvider;
        Provider<LocationSearchRepository> locationSearchRepository = this.widgetUpdaterProvider;
        // The widget worker factory receives seven providers rather than built objects, so each
        // dependency is resolved only when the factory asks for it.
        widgetWorkerFactory = new WidgetWorkerFactory(forecastRepository, logger7, appWidgetManager, dispatchers, settingsStore5, locationProvider, locationSearchRepository);
        // NotificationHelper provider, not wrapped; the notification and media upload worker
        // factories both take it.
        schedulerProvider = new ModuleFactory(appConfig, 1);
        Provider<Logger2> logger8 = this.loggerProviderCached;
        Provider<NotificationHelper> notificationHelper = schedulerProvider;
        notificationWorkerFactory = new NotificationWorkerFactory(logger8, notificationHelper);
        Provider<WeatherRoomDatabase> database = roomDatabaseProvider;
        // LocationsDao provider reading the cached database; only the notification data worker
        // factory receives it.
        this.notificationStoreProvider = new DaoFactory(database, 0);
        Provider<Context> context8 = contextProvider;
        // WorkManager provider from contextHolder; only NotificationDataWorkerFactory receives it.
        workManagerProvider = new RemoteConfigFactory(contextHolder, context8, 1);
        Provider<ForecastRepository> forecastRepository2 = workerFactoryProvider;
        Provider<Logger2> logger9 = this.loggerProviderCached;
        Provider<AppCoroutineDispatchers> dispatchers2 = weatherApiProvider;
        Provider<LocationsDao> locationsDao = this.notificationStoreProvider;
        Provider<LocationSearchRepository> locationSearchRepository2 = this.widgetUpdaterProvider;
        Provider<LocationProvider> locationProvider2 = this.locationRepositoryProvider;
        Provider<WorkManager> workScheduler = workManagerProvider;
        Provider<SettingsStore> settingsStore6 = this.remoteConfigClientProvider;
        // The notification data worker factory gets the forecast, location and scheduling
        // providers along with the logger, dispatchers and settings.
        notificationDataWorkerFactory = new NotificationDataWorkerFactory(forecastRepository2, logger9, dispatchers2, locationsDao, locationSearchRepository2, locationProvider2, workScheduler, settingsStore6);
        Provider cloudFunctionsFactory = new PlatformServiceFactory(cloudFunctionsModule, 1);
        // Memoized, so the feedback repository and getLanveTecRepository() both use one
        // FirebaseFunctions instance.
        this.cloudFunctionsProvider = !(cloudFunctionsFactory instanceof DoubleCheck) ? DoubleCheck.provider(cloudFunctionsFactory) : cloudFunctionsFactory;
        Provider<Logger2> logger10 = this.loggerProviderCached;
        Provider<FirebaseFunctions> cloudFunctions = this.cloudFunctionsProvider;
        // Feedback repository provider, not wrapped in DoubleCheck; only the feedback worker
        // factory takes it.
        this.feedbackRepositoryProvider = new CloudFuncRepositoryFactory(cloudFunctionsModule, logger10, cloudFunctions);
        Provider<Logger2> logger11 = this.loggerProviderCached;
        Provider<AppCoroutineDispatchers> dispatchers3 = weatherApiProvider;
        Provider<LanveTecRepository> lanveTecRepository = this.feedbackRepositoryProvider;
        Provider<BuildConfig> buildConfig4 = this.buildConfigProvider;
        // The feedback worker factory takes the logger, dispatchers, the LanveTecRepository
        // provider and BuildConfig.
        feedbackWorkerFactory = new FeedbackLanveTecWorkerFactory(logger11, dispatchers3, lanveTecRepository, buildConfig4);
        Provider<ConfigRepository> configRepository2 = remoteConfigCacheProvider;
        Provider<BuildConfig> buildConfig5 = this.buildConfigProvider;
        Provider<SettingsStore> settingsStore7 = this.remoteConfigClientProvider;
        Provider<Logger2> logger12 = this.loggerProviderCached;
        // Photo contest base URL, built from the same kinds of inputs as the Apollo base URL but
        // from workerModule; not wrapped in DoubleCheck.
        stringProviderC = new ConfigProviderFactory(workerModule, configRepository2, buildConfig5, settingsStore7, logger12, 1);
        Provider<OkHttpClient> httpClient2 = stringProviderA;
        Provider<String> photoContestBaseUrl = stringProviderC;
        Provider<Json> json2 = this.sharedPrefsProvider;
        // The photo contest API shares the cached OkHttpClient and the unwrapped Json provider
        // with the other API clients, and its result is cached.
        Provider photoContestApiFactory = new ClientProviderFactory(workerModule, httpClient2, photoContestBaseUrl, json2, 0);
        if (!(photoContestApiFactory instanceof DoubleCheck)) {
            photoContestApiFactory = DoubleCheck.provider(photoContestApiFactory);
        }
        mediaServiceProvider = photoContestApiFactory;
        Provider<Logger2> logger13 = this.loggerProviderCached;
        // Built on the memoized PhotoContestApi, so every ZalleTroRepository shares one API
        // instance even though the repository itself is not memoized.
        this.mediaRepositoryProvider = new ModuleServiceFactory(workerModule, photoContestApiFactory, logger13, 0);
        Provider<Logger2> logger14 = this.loggerProviderCached;
        Provider<AppCoroutineDispatchers> dispatchers4 = weatherApiProvider;
        Provider<ZalleTroRepository> zalleTroRepository = this.mediaRepositoryProvider;
        Provider<NotificationHelper> notificationHelper2 = schedulerProvider;
        // The media upload worker factory takes the repository provider and the same
        // NotificationHelper provider as the notification worker.
        mediaUploadWorkerFactory = new MediaUploadWorkerFactory(logger14, dispatchers4, zalleTroRepository, notificationHelper2);
        // The video base URL is cached here, unlike the photo contest URL, so it stays fixed after
        // its first read.
        Provider videoBaseUrlFactory = new ModuleFactory(workerModule, 2);
        this.stringProviderD = !(videoBaseUrlFactory instanceof DoubleCheck) ? DoubleCheck.provider(videoBaseUrlFactory) : videoBaseUrlFactory;
        Provider<OkHttpClient> httpClient3 = stringProviderA;
        Provider<String> videoBaseUrl = this.stringProviderD;
        Provider<Json> json3 = this.sharedPrefsProvider;
        // VideoApi combines the shared OkHttpClient, the cached URL and the Json provider; its
        // cached result backs getForecastVideoRepository.
        Provider videoApiFactory = new ServiceProviderFactory(workerModule, httpClient3, videoBaseUrl, json3, 0);
        serviceProvider = !(videoApiFactory instanceof DoubleCheck) ? DoubleCheck.provider(videoApiFactory) : videoApiFactory;
    }
}
