package app.di;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import dk.tallazo.android.stormgeo.WeatherApplication;
import dk.tallazo.android.stormgeo.data.WeatherRoomDatabase;
import dk.tallazo.android.stormgeo.data.lanvetec.FeedbackLanveTecWorker;
import dk.tallazo.android.stormgeo.data.lanvetec.FeedbackLanveTecWorkerFactoryImpl;
import dk.tallazo.android.stormgeo.data.media.MediaUploadWorker;
import dk.tallazo.android.stormgeo.data.media.MediaUploadWorkerFactoryImpl;
import dk.tallazo.android.stormgeo.lib.notification.NotificationDataWorker;
import dk.tallazo.android.stormgeo.lib.notification.NotificationDataWorkerFactoryImpl;
import dk.tallazo.android.stormgeo.lib.notification.NotificationWorker;
import dk.tallazo.android.stormgeo.lib.notification.NotificationWorkerFactoryImpl;
import dk.tallazo.android.stormgeo.widget.WidgetWorker;
import dk.tallazo.android.stormgeo.widget.WidgetWorkerFactoryImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.analytics2.Analytics;
import api.ApiModule;
import apiclient.ApiClient;
import appupdate.AppUpdateRepository;
import appupdate.GooglePlayAppUpdateRepository;
import app.update.UpdateComponent;
import appupdatecore.UpdateComponentHolder;
import appupdatecore.UpdateContextModule;
import appupdatecore.UpdateManager;
import app.auth.config.Auth0Config;
import authevents.AuthUiEventsApi;
import app.authui.AuthLabelsProvider;
import app.authui.AuthUiApi;
import bufferutil.ComposeLiveDataUtil;
import app.build.BuildConfig;
import build.BuildConfigFactory;
import cachemodule.HttpCacheFactory;
import caching.MemoizedProvider;
import app.lanvetec.LanveTecRepository;
import app.lanvetec.FirebaseLanveTecRepositoryImpl;
import cloudfunctions.CloudFunctionsModule;
import collections.MapUtils;
import app.competition.PhotoContestApi;
import app.competition.ZalleTroRepository;
import config.ConfigDefaultsFactory;
import app.config4.ConfigRepository;
import config.RemoteConfigFactory;
import config.RemoteConfigModule;
import content.ContentApi;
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
import functionsclient.CloudFunctions;
import geo.LocationClient;
import http.HttpClient;
import httpcache.HttpCache;
import app.initializers.AppInitializers;
import app.initializers.LocationInitializer;
import app.initializers.LogInitializer;
import app.initializers.NotificationsInitializer;
import app.initializers.PrefsInitializer;
import inject.Provider;
import injection.ColorUtils;
import interceptors.RequestInterceptor;
import json.JsonBuilder;
import lazy.SynchronizedLazy;
import app.location3.LocationProvider;
import logging.CrashlyticsLogger;
import logging.LogSink;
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
import mappers.DayMapper;
import mappers.DayMapperFactory;
import mappers.DayPartsFactory;
import mappers.EntryListMapper;
import mappers.EntryMapper;
import app.mappers.ForecastMapper;
import mappers.ForecastPartsFactory;
import mappers.ForecastRepositoryExtrasFactory;
import mappers.ForecastRepositoryPartsFactory;
import mappers.ItemListMapper;
import mappers.ItemMapper;
import mappers.SearchRepositoryPartsFactory;
import mappers.SharedPartsFactory;
import mappers.ValueMapper;
import mappers.ValueMapperFactory;
import mappers.ValuePartsFactory;
import messaging.MessagingModule;
import app.nav.Route;
import notificationmodule.NotificationsModule;
import app.notifications.NotificationChannels;
import app.notifications.NotificationHelper;
import permission.PermissionRequester;
import player.PlayerApi;
import preferences.AppPreferences;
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
import remoteconfig.RemoteConfigSettings;
import remoteconfig.RemoteConfigSource;
import requests.RequestConfiguration;
import app.resource.ResourceCallback;
import app.factory.LocationSearchRepository;
import search.SearchRepositoryFactory;
import sdk.libraries.LibraryAccess;
import serialization.JsonFormat;
import session.SessionStateProvider;
import app.settings.SettingsStore;
import app.settings.SharedSettings;
import splitinstall.UiHelpers;
import updates.AppUpdateModule;
import app.analytics3.UserService2;
import app.util3.ObjectHolder;
import work.WorkScheduler;
import workers.WorkerModule;
import workimpl.WorkSchedulerImpl;

/**
 * Dependency component for the application. The constructor wires one provider per binding.
 * Getters either return the provider's value or build a new object on each call.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * Used by getRouteArgument() to hand this component to the binding it creates.
     */
    public final AppComponent2 self = this;
    public final NotificationsModule appConfig;
    public final MessagingModule sessionStore;
    public final AppUpdateModule locationService;
    public final NetworkModule networkModule;
    public final ComposeLiveDataUtil contextHolder;
    public final PreferencesModule appState;
    public final UiHelpers userModule;
    public final CloudFunctionsModule cloudFunctionsModule;
    public final WorkerModule workerModule;
    public Provider<CrashReporter> loggerProvider;
    public Provider<BuildConfig> buildConfigProvider;
    public Provider<Context> contextProvider;
    public Provider<JsonFormat> sharedPrefsProvider;
    public Provider<SharedSettings> remoteConfigProvider;
    public Provider<SettingsStore> remoteConfigClientProvider;
    public Provider<CrashlyticsLogger> httpClientProvider;
    public Provider<Logger2> loggerProviderCached;
    public Provider<LocationClient> appWidgetProvider;
    public Provider<LocationProvider> locationRepositoryProvider;
    public Provider<AppCoroutineDispatchers> weatherApiProvider;
    public Provider<LogSink> appUpdateProvider;
    public Provider<Application> applicationProvider;
    public Provider<RequestConfiguration> firebaseProvider;
    public Provider<Auth0Config> messagingProvider;
    public Provider<AuthLabelsProvider> crashlyticsProvider;
    public Provider<FirebaseAnalytics> analyticsProvider;
    public Provider<SessionStateProvider> sessionProvider;
    public Provider<LibraryAccess> sessionFactoryProvider;
    public Provider<Analytics> preferencesProvider;
    public Provider<RemoteConfigSettings> dataStoreProvider;
    public Provider<RemoteConfigSource> dataStoreCachedProvider;
    public Provider<ConfigRepository> remoteConfigCacheProvider;
    public Provider<RequestInterceptor> notificationChannelProvider;
    public Provider<HttpClient> stringProviderA;
    public Provider<HttpCache> notificationBuilderProvider;
    public Provider<String> favouritesProvider;
    public Provider<ApiClient> notificationHelperProvider;
    public Provider<Fetcher> alertProvider;
    public Provider<WeatherRoomDatabase> roomDatabaseProvider;
    public Provider<DayForecastMapper> mapperProvider;
    public Provider<DayMapper> repositoryProvider;
    public Provider<ComparisonDayMapper> useCaseProvider;
    public Provider<ValueMapper> apiVariantProvider;
    public Provider<ComparisonMapper> useCaseBProvider;
    public Provider<ForecastMapper> viewModelFactoryProvider;
    public Provider<ItemMapper> daoProvider;
    public Provider<ItemListMapper> daoCachedProvider;
    public Provider<EntryMapper> dbProvider;
    public Provider<EntryListMapper> dbCachedProvider;
    public Provider<ResourceCallback> stringProviderB;
    public Provider<ForecastRepository> workerFactoryProvider;
    public Provider<AppWidgetManager> widgetManagerProvider;
    public Provider<LocationSearchRepository> widgetUpdaterProvider;
    public Provider<WidgetWorker.WidgetWorkerFactory> widgetWorkerFactory;
    public Provider<NotificationHelper> schedulerProvider;
    public Provider<NotificationWorker.Factory> notificationWorkerFactory;
    public Provider<LocationsDao> notificationStoreProvider;
    public Provider<WorkScheduler> workManagerProvider;
    public Provider<NotificationDataWorker.Factory> notificationDataWorkerFactory;
    public Provider<CloudFunctions> cloudFunctionsProvider;
    public Provider<LanveTecRepository> feedbackRepositoryProvider;
    public Provider<FeedbackLanveTecWorker.FeedbackLanveTecWorkerFactory> feedbackWorkerFactory;
    public Provider<String> stringProviderC;
    public Provider<PhotoContestApi> mediaServiceProvider;
    public Provider<ZalleTroRepository> mediaRepositoryProvider;
    public Provider<MediaUploadWorker.MediaUploadWorkerFactory> mediaUploadWorkerFactory;
    public Provider<PermissionRequester> uploadProvider;
    public Provider<String> stringProviderD;
    public Provider<VideoApi> serviceProvider;

    @Override
    public Context getAppContext() {
        return contextProvider.get();
    }

    @Override
    public BuildConfig getBuildConfig() {
        return buildConfigProvider.get();
    }

    @Override
    public AllItemsDao getAllItemsDao() {
        // The database is memoized, so every DAO getter reads from the same WeatherRoomDatabase. A
        // null DAO fails at once with a NullPointerException instead of being passed on.
        WeatherRoomDatabase db = roomDatabaseProvider.get();
        AllItemsDao weatherDao = db.getWeatherDao();
        Objects.requireNonNull(weatherDao, "Cannot return null from a non-@Nullable @Provides method");
        return weatherDao;
    }

    @Override
    public JsonFormat getJsonFormat() {
        // Builds a new JsonFormat on each call. It is separate from the instance behind
        // sharedPrefsProvider.
        return JsonBuilder.build(JsonFormat.DEFAULT, JsonSettings.INSTANCE);
    }

    @Override
    public ResourceCallback getResourceCallback() {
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
        return remoteConfigCacheProvider.get();
    }

    /**
     * Returns a new use case on each call. The LanveTecRepository it gets is also new each time,
     * since getLanveTecRepository() is not memoized.
     */
    public final WeatherUpdatesSubscriptionUseCase createLocationRepository() {
        return new WeatherUpdatesSubscriptionUseCase(weatherApiProvider.get(), loggerProviderCached.get(),
                FirebaseMessagingFactory.provideFirebaseMessaging(sessionStore), getLanveTecRepository(),
                remoteConfigClientProvider.get());
    }

    @Override
    public PermissionRequester getPermissionRequester() {
        return uploadProvider.get();
    }

    @Override
    public AuthUiEventsApi getAuthUiEventsApi() {
        // The session is memoized, so every library getter asks the same LibraryAccess. A null
        // library fails fast here rather than later at the caller.
        LibraryAccess session = sessionFactoryProvider.get();
        AuthUiEventsApi analytics = session.getLibrary(AuthUiEventsApi.class);
        Objects.requireNonNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
        return analytics;
    }

    @Override
    public WorkScheduler getWorkScheduler() {
        Context context = contextProvider.get();
        // Comes from WorkSchedulerImpl.getInstance, not from workManagerProvider. The two paths
        // are separate.
        WorkSchedulerImpl workScheduler = WorkSchedulerImpl.getInstance(context);
        return workScheduler;
    }

    @Override
    public NotificationHelper getNotificationHelper() {
        NotificationsModule appConfig = this.appConfig;
        return ModuleFactory.provideNotificationHelper(appConfig);
    }

    @Override
    public Route.Argument getRouteArgument() {
        AppComponent2 appComponent = self;
        // The ModuleSet argument is ignored by ActivityBinding, so passing null is harmless. A new
        // binding is returned on each call.
        return new ActivityBinding(appComponent, null);
    }

    @Override
    public SessionStateProvider getSessionStateProvider() {
        return sessionProvider.get();
    }

    @Override
    public SettingsStore getSettingsStore() {
        return remoteConfigClientProvider.get();
    }

    @Override
    public PlayerApi getPlayerApi() {
        LibraryAccess session = sessionFactoryProvider.get();
        PlayerApi player = session.getLibrary(PlayerApi.class);
        Objects.requireNonNull(player, "Cannot return null from a non-@Nullable @Provides method");
        return player;
    }

    @Override
    public Analytics getAnalytics() {
        return preferencesProvider.get();
    }

    @Override
    public TimestampDao getTimestampDao() {
        WeatherRoomDatabase db = roomDatabaseProvider.get();
        TimestampDao warningDao = db.getWarningDao();
        Objects.requireNonNull(warningDao, "Cannot return null from a non-@Nullable @Provides method");
        return warningDao;
    }

    @Override
    public Logger2 getLogger() {
        return loggerProviderCached.get();
    }

    @Override
    public ContentApi getContentApi() {
        LibraryAccess session = sessionFactoryProvider.get();
        ContentApi content = session.getLibrary(ContentApi.class);
        Objects.requireNonNull(content, "Cannot return null from a non-@Nullable @Provides method");
        return content;
    }

    @Override
    public FirebaseMessaging getFirebaseMessaging() {
        // Calls the module on every request. Whether the result is shared depends on
        // MessagingModule.
        return FirebaseMessagingFactory.provideFirebaseMessaging(sessionStore);
    }

    @Override
    public LogSink getLogSink() {
        return appUpdateProvider.get();
    }

    @Override
    public LocationsDao getLocationsDao() {
        WeatherRoomDatabase db = roomDatabaseProvider.get();
        LocationsDao locationDao = db.getLocationDao();
        Objects.requireNonNull(locationDao, "Cannot return null from a non-@Nullable @Provides method");
        return locationDao;
    }

    @Override
    public LocationProvider getLocationProvider() {
        return locationRepositoryProvider.get();
    }

    @Override
    public AuthUiApi getAuthUiApi() {
        LibraryAccess session = sessionFactoryProvider.get();
        AuthUiApi authUi = session.getLibrary(AuthUiApi.class);
        Objects.requireNonNull(authUi, "Cannot return null from a non-@Nullable @Provides method");
        return authUi;
    }

    @Override
    public ErrorResolver getErrorResolver() {
        // A new resolver on each call, with no state shared between callers.
        return new DefaultErrorResolver();
    }

    @Override
    public void inject(WeatherApplication application) {
        // The holder's target is used below as a List that collects the initializers. Each one is
        // added in the order log, prefs, location, notifications.
        ObjectHolder setBuilder = new ObjectHolder(4, 13, null);
        // This CrashlyticsLogger is built fresh for LogInitializer. It is not the Logger2 instance
        // returned by getLogger().
        CrashReporter crashReporter = loggerProvider.get();
        DefaultErrorResolver defaultErrorResolver = new DefaultErrorResolver();
        CrashlyticsLogger crashlyticsLogger = new CrashlyticsLogger(crashReporter, defaultErrorResolver);
        BuildConfig buildConfig = buildConfigProvider.get();
        LogInitializer logInitializer = new LogInitializer(crashlyticsLogger, buildConfig);
        ((List) setBuilder.target).add(logInitializer);
        SettingsStore remoteConfigClient = remoteConfigClientProvider.get();
        PrefsInitializer prefsInitializer = new PrefsInitializer(remoteConfigClient);
        ((List) setBuilder.target).add(prefsInitializer);
        LocationProvider locationRepository = locationRepositoryProvider.get();
        LocationInitializer locationInitializer = new LocationInitializer(locationRepository);
        ((List) setBuilder.target).add(locationInitializer);
        NotificationChannels notificationChannels = new NotificationChannels();
        // Asked again here. createLocationRepository() below makes its own call to the same
        // module.
        FirebaseMessaging firebaseMessaging = FirebaseMessagingFactory.provideFirebaseMessaging(sessionStore);
        SettingsStore remoteConfigClient2 = remoteConfigClientProvider.get();
        AppCoroutineDispatchers dispatchers = weatherApiProvider.get();
        WeatherUpdatesSubscriptionUseCase subscriptionUseCase = createLocationRepository();
        NotificationsInitializer notificationsInitializer = new NotificationsInitializer(notificationChannels, firebaseMessaging, remoteConfigClient2, dispatchers, subscriptionUseCase);
        ((List) setBuilder.target).add(notificationsInitializer);
        // Builds the read-only initializer set handed to the application. An empty list gives the
        // shared empty set, one element gives a singleton, and anything more is copied into a
        // HashSet and wrapped read-only. The HashSet keeps no insertion order, and entries that
        // are equal collapse into one. Four initializers are added above, so this takes the third
        // branch and yields a set of four, unless two of them compare equal.
        Set initializerSet = ((List) setBuilder.target).isEmpty() ? Collections.emptySet() : ((List) setBuilder.target).size() == 1 ? Collections.singleton(((List) setBuilder.target).get(0)) : Collections.unmodifiableSet(new HashSet((List) setBuilder.target));
        application.initializers = new AppInitializers(initializerSet);
        // Holds five entries, one per worker class below. Iteration follows insertion order.
        // Putting the same worker class twice would replace the earlier factory.
        Map workerFactories = MapUtils.newLinkedHashMap(5);
        // The map stores the factory providers rather than resolved factories, so each one is
        // resolved only when WorkerFactoryDelegate asks for it.
        workerFactories.put(WidgetWorker.class, widgetWorkerFactory);
        workerFactories.put(NotificationWorker.class, notificationWorkerFactory);
        workerFactories.put(NotificationDataWorker.class, notificationDataWorkerFactory);
        workerFactories.put(FeedbackLanveTecWorker.class, feedbackWorkerFactory);
        workerFactories.put(MediaUploadWorker.class, mediaUploadWorkerFactory);
        // The map is never empty here because five entries were just put in. The read-only wrapper
        // stops the delegate from changing the registrations.
        Map readOnlyWorkerFactories = workerFactories.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(workerFactories);
        application.workFactory = new WorkerFactoryDelegate(readOnlyWorkerFactories);
        // These fields are filled from memoized providers, so the application holds the same
        // instances as every other consumer of this component.
        application.buildConfig = buildConfigProvider.get();
        application.preferences = remoteConfigClientProvider.get();
        application.androidUtil = appUpdateProvider.get();
        application.sdkSession = sessionFactoryProvider.get();
        application.exceptionHandler = sessionProvider.get();
        application.analytics = preferencesProvider.get();
    }

    @Override
    public Fetcher getFetcher() {
        return alertProvider.get();
    }

    @Override
    public AppUpdateRepository getAppUpdateRepository() {
        Logger2 logger = loggerProviderCached.get();
        ConfigRepository remoteConfig = remoteConfigCacheProvider.get();
        Context context = contextProvider.get();
        UpdateComponent component;
        // The update component is created once and shared.
        synchronized (UpdateComponentHolder.class) {
            if (UpdateComponentHolder.component == null) {
                ObjectHolder holder = new ObjectHolder();
                Context applicationContext;
                // If getApplicationContext() returns null, the context passed in is used instead,
                // so UpdateContextModule is never built with a null context.
                UpdateContextModule contextModule = new UpdateContextModule((applicationContext = context.getApplicationContext()) != null
                        ? applicationContext : context, 0);
                holder.target = contextModule;
                UpdateComponentHolder.component = new UpdateComponent(contextModule);
            }
            component = UpdateComponentHolder.component;
        }
        // Asks the shared component for a fresh provide() on every call. The
        // GooglePlayAppUpdateRepository that wraps it is also new on each call.
        UpdateManager updateManager = (UpdateManager) component.optionsProvider.provide();
        BuildConfig buildConfig = buildConfigProvider.get();
        return new GooglePlayAppUpdateRepository(logger, remoteConfig, updateManager, buildConfig);
    }

    @Override
    public ForecastVideoRepository getForecastVideoRepository() {
        VideoApi service = serviceProvider.get();
        return new RetrofitForecastVideoRepository(service);
    }

    @Override
    public LanveTecRepository getLanveTecRepository() {
        Logger2 logger = loggerProviderCached.get();
        CloudFunctions cloudFunctions = cloudFunctionsProvider.get();
        return new FirebaseLanveTecRepositoryImpl(logger, cloudFunctions);
    }

    @Override
    public AppCoroutineDispatchers getDispatchers() {
        return weatherApiProvider.get();
    }

    @Override
    public UserService2 getUserService() {
        LibraryAccess session = sessionFactoryProvider.get();
        UserService2 user = session.getLibrary(UserService2.class);
        Objects.requireNonNull(user, "Cannot return null from a non-@Nullable @Provides method");
        return user;
    }

    @Override
    public AppPreferences getPreferences() {
        // A process-wide lazy instance, not one per component. The cast assumes LAZY_INSTANCE is a
        // SynchronizedLazy and fails with ClassCastException otherwise.
        AppPreferences value = (AppPreferences) ((SynchronizedLazy) AppPreferences.LAZY_INSTANCE).getValue();
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }

    /**
     * Keeps only the component. The ModuleSet argument is accepted but not stored.
     */
    public static final class ServiceBinding implements Route {
        public final AppComponent2 appComponent;

        public ServiceBinding(AppComponent2 appComponent, ModuleSet moduleSet) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Keeps only the component. The ModuleSet argument is accepted but not stored.
     */
    public static final class ActivityBinding implements Route.Argument {
        public final AppComponent2 appComponent;

        public ActivityBinding(AppComponent2 appComponent, ModuleSet moduleSet) {
            this.appComponent = appComponent;
        }
    }

    /**
     * The module fields are kept so getters can call them after construction. Every provider field
     * is assigned before the constructor returns.
     */
    public AppComponent2(ApplicationHolder applicationHolder, androidx.emoji2.text.k_2 analyticsModule, UiHelpers userModule, ApiModule apiModule, WorkerModule workerModule, CloudFunctionsModule cloudFunctionsModule, RemoteConfigModule remoteConfigModule, LocationModule locationModule,
            MessagingModule sessionStore, NotificationsModule appConfig, AppUpdateModule locationService, NetworkModule networkModule, ComposeLiveDataUtil contextHolder, ColorConverter colorConverter, PreferencesModule appState, ColorUtils colorUtils, ServiceHolder serviceHolder, PlaybackService playbackService, ModuleSet moduleSet) {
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
        Object uninitialized = MemoizedProvider.UNINITIALIZED;
        this.loggerProvider = !(crashReporterFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(crashReporterFactory) : crashReporterFactory;
        Provider buildConfigFactory = BuildConfigFactory.InstanceHolder.INSTANCE;
        this.buildConfigProvider = !(buildConfigFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(buildConfigFactory) : buildConfigFactory;
        Provider appContextFactory = new PlatformServiceFactory(applicationHolder, 2);
        if (!(appContextFactory instanceof MemoizedProvider)) {
            appContextFactory = new MemoizedProvider<>(appContextFactory);
        }
        contextProvider = appContextFactory;
        SerializationFactory jsonFactory = (SerializationFactory) (this.sharedPrefsProvider = new SerializationFactory(networkModule, 2));
        // Receives appContextFactory after the wrapping above, so it reads the memoized context.
        Provider sharedSettingsFactory = ProviderFactories.createSharedSettings(appContextFactory, this.buildConfigProvider, jsonFactory);
        // remoteConfigProvider keeps the unwrapped SharedSettings factory. Consumers in this class
        // read remoteConfigClientProvider, the memoized one, so they share a single instance.
        remoteConfigProvider = sharedSettingsFactory;
        this.remoteConfigClientProvider = !(sharedSettingsFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(sharedSettingsFactory) : sharedSettingsFactory;
        Provider<CrashReporter> crashReporter = this.loggerProvider;
        ErrorResolverFactory errorResolverFactory = ErrorResolverFactory.InstanceHolder.INSTANCE;
        Provider crashlyticsLoggerFactory = new LoggerFactory(crashReporter, errorResolverFactory, 0);
        // httpClientProvider keeps the unwrapped logger factory. Every Logger2 consumer here goes
        // through loggerProviderCached and gets one shared instance.
        httpClientProvider = crashlyticsLoggerFactory;
        this.loggerProviderCached = !(crashlyticsLoggerFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(crashlyticsLoggerFactory) : crashlyticsLoggerFactory;
        Provider<Context> context = contextProvider;
        ModuleContextFactory locationClientFactory = new ModuleContextFactory(locationModule, context, 1);
        Provider locationClient;
        // The cast to Object lets the instanceof check compile even where the declared factory
        // type could never be a MemoizedProvider.
        if ((Object) locationClientFactory instanceof MemoizedProvider) {
            locationClient = locationClientFactory;
        } else {
            locationClient = new MemoizedProvider<>(locationClientFactory);
        }
        appWidgetProvider = locationClient;
        Provider<Logger2> logger = this.loggerProviderCached;
        Provider<Context> context2 = contextProvider;
        Provider locationProviderFactory = new ServiceProviderFactory(locationModule, logger, context2, locationClient, 1);
        this.locationRepositoryProvider = !(locationProviderFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(locationProviderFactory) : locationProviderFactory;
        Provider dispatchersFactory = new DispatchersFactory(playbackService, 2);
        weatherApiProvider = !(dispatchersFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(dispatchersFactory) : dispatchersFactory;
        Provider<Context> context3 = contextProvider;
        Provider logSinkFactory = new ModuleContextFactory(colorUtils, context3, 2);
        appUpdateProvider = !(logSinkFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(logSinkFactory) : logSinkFactory;
        Provider applicationFactory = new AppServiceFactory(applicationHolder, 1);
        applicationProvider = !(applicationFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(applicationFactory) : applicationFactory;
        Provider<BuildConfig> buildConfig = this.buildConfigProvider;
        // Not memoized, so each get() builds a new RequestConfiguration from the shared
        // BuildConfig.
        firebaseProvider = new ModuleBindingFactory(userModule, buildConfig, 1);
        Provider<Context> context4 = contextProvider;
        this.messagingProvider = new ModuleServiceFactory(userModule, buildConfig, context4, 3);
        this.crashlyticsProvider = new ModuleContextFactory(userModule, context4, 0);
        Provider<LogSink> logSink = appUpdateProvider;
        Provider<SettingsStore> settingsStore = this.remoteConfigClientProvider;
        Provider firebaseAnalyticsFactory = new ClientProviderFactory(analyticsModule, context4, logSink, settingsStore, 1);
        analyticsProvider = !(firebaseAnalyticsFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(firebaseAnalyticsFactory) : firebaseAnalyticsFactory;
        AppServiceFactory sessionStateFactory = new AppServiceFactory(userModule, 2);
        Provider sessionState;
        if ((Object) sessionStateFactory instanceof MemoizedProvider) {
            sessionState = sessionStateFactory;
        } else {
            sessionState = new MemoizedProvider<>(sessionStateFactory);
        }
        sessionProvider = sessionState;
        Provider<Application> application = applicationProvider;
        Provider<RequestConfiguration> requestConfiguration = firebaseProvider;
        Provider<Auth0Config> auth0Config = this.messagingProvider;
        Provider<AuthLabelsProvider> authLabels = this.crashlyticsProvider;
        Provider<FirebaseAnalytics> firebaseAnalytics = analyticsProvider;
        // The session is built from sessionState, the same memoized provider stored in
        // sessionProvider. The session and getSessionStateProvider() therefore see one
        // SessionStateProvider.
        Provider sessionFactory = new SdkSessionFactory(userModule, application, requestConfiguration, auth0Config, authLabels, firebaseAnalytics, sessionState);
        sessionFactoryProvider = !(sessionFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(sessionFactory) : sessionFactory;
        Provider<FirebaseAnalytics> firebaseAnalytics2 = analyticsProvider;
        Provider<Logger2> logger2 = this.loggerProviderCached;
        Provider analyticsFactory = new ModuleServiceFactory(analyticsModule, firebaseAnalytics2, logger2, 1);
        preferencesProvider = !(analyticsFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(analyticsFactory) : analyticsFactory;
        Provider<BuildConfig> buildConfig2 = this.buildConfigProvider;
        Provider remoteConfigSettings = new RemoteConfigFactory(remoteConfigModule, buildConfig2, 0);
        if (!(remoteConfigSettings instanceof MemoizedProvider)) {
            remoteConfigSettings = new MemoizedProvider<>(remoteConfigSettings);
        }
        dataStoreProvider = remoteConfigSettings;
        ConfigDefaultsFactory configDefaults = ConfigDefaultsFactory.InstanceHolder.INSTANCE;
        // Takes the memoized RemoteConfigSettings and the shared defaults instance. The
        // ConfigRepository built next takes those same defaults.
        DayMapperFactory remoteConfigSourceFactory = new DayMapperFactory(remoteConfigModule, remoteConfigSettings, configDefaults);
        Provider remoteConfigSource;
        if ((Object) remoteConfigSourceFactory instanceof MemoizedProvider) {
            remoteConfigSource = remoteConfigSourceFactory;
        } else {
            remoteConfigSource = new MemoizedProvider<>(remoteConfigSourceFactory);
        }
        dataStoreCachedProvider = remoteConfigSource;
        Provider<Logger2> logger3 = this.loggerProviderCached;
        Provider<JsonFormat> json = this.sharedPrefsProvider;
        Provider configRepositoryFactory = new ConfigProviderFactory(remoteConfigModule, logger3, json, remoteConfigSource, configDefaults, 2);
        remoteConfigCacheProvider = !(configRepositoryFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(configRepositoryFactory) : configRepositoryFactory;
        Provider<Logger2> logger4 = this.loggerProviderCached;
        Provider<SettingsStore> settingsStore2 = this.remoteConfigClientProvider;
        // The interceptor factory is not memoized. It is read only through the memoized
        // HttpClient, so in practice it is used when that client is first built.
        ModuleServiceFactory interceptorFactory = (ModuleServiceFactory) (notificationChannelProvider = new ModuleServiceFactory(applicationHolder, logger4, settingsStore2, 2));
        HttpClientFactory httpClientFactory = new HttpClientFactory(apiModule, interceptorFactory, 0);
        Provider httpClient;
        if ((Object) httpClientFactory instanceof MemoizedProvider) {
            httpClient = httpClientFactory;
        } else {
            httpClient = new MemoizedProvider<>(httpClientFactory);
        }
        stringProviderA = httpClient;
        Provider<Context> context5 = contextProvider;
        Provider<ConfigRepository> configRepository = remoteConfigCacheProvider;
        // HttpCacheFactory is not memoized. Both it and the base URL factory feed the memoized
        // ApiClient, so each is read when that client is built.
        HttpCacheFactory httpCacheFactory = (HttpCacheFactory) (notificationBuilderProvider = new HttpCacheFactory(context5, configRepository, 1));
        Provider<BuildConfig> buildConfig3 = this.buildConfigProvider;
        Provider<SettingsStore> settingsStore3 = this.remoteConfigClientProvider;
        Provider<Logger2> logger5 = this.loggerProviderCached;
        ConfigProviderFactory baseUrlFactory = new ConfigProviderFactory(apiModule, configRepository, buildConfig3, settingsStore3, logger5, 0);
        ConfigProviderFactory baseUrlFactoryAlias = baseUrlFactory;
        favouritesProvider = baseUrlFactory;
        SearchRepositoryFactory apiClientFactory = new SearchRepositoryFactory(apiModule, httpClient, httpCacheFactory, baseUrlFactory);
        Provider apiClient;
        if ((Object) apiClientFactory instanceof MemoizedProvider) {
            apiClient = apiClientFactory;
        } else {
            apiClient = new MemoizedProvider<>(apiClientFactory);
        }
        notificationHelperProvider = apiClient;
        Provider<SettingsStore> settingsStore4 = this.remoteConfigClientProvider;
        Provider<Logger2> logger6 = this.loggerProviderCached;
        Provider fetcherFactory = new FetcherFactory(apiModule, apiClient, settingsStore4, logger6, 0);
        alertProvider = !(fetcherFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(fetcherFactory) : fetcherFactory;
        Provider<Context> context6 = contextProvider;
        Provider databaseFactory = new DatabaseFactory(context6, 0);
        roomDatabaseProvider = !(databaseFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(databaseFactory) : databaseFactory;
        // The mapper providers from these create() calls are not wrapped here. Whether their
        // instances are shared depends on the factories themselves.
        repositoryProvider = DayMapperFactory.create(mapperProvider = DayForecastMapperFactory.create(DayForecastPartsFactory.InstanceHolder.INSTANCE), DayPartsFactory.InstanceHolder.INSTANCE, DayExtrasFactory.InstanceHolder.INSTANCE);
        useCaseProvider = ComparisonDayMapperFactory.create(ComparisonDayPartsFactory.InstanceHolder.INSTANCE);
        ValueMapperFactory valueMapperFactory = (ValueMapperFactory) (apiVariantProvider = ValueMapperFactory.create(ValuePartsFactory.InstanceHolder.INSTANCE));
        ComparisonMapperFactory comparisonMapperFactory = (ComparisonMapperFactory) (useCaseBProvider = ComparisonMapperFactory.create(useCaseProvider, valueMapperFactory));
        viewModelFactoryProvider = ProviderFactories.createForecastMapper(repositoryProvider, ForecastPartsFactory.InstanceHolder.INSTANCE, comparisonMapperFactory);
        SharedPartsFactory sharedParts = SharedPartsFactory.InstanceHolder.INSTANCE;
        daoCachedProvider = DaoFactory.createItemListMapper(daoProvider = ValueMapperFactory.createItemMapper(sharedParts));
        dbCachedProvider = ComparisonDayMapperFactory.createEntryListMapper(dbProvider = DayForecastMapperFactory.createEntryMapper(sharedParts));
        Provider resourceCallbackFactory = new ModuleFactory(serviceHolder, 4);
        if (!(resourceCallbackFactory instanceof MemoizedProvider)) {
            resourceCallbackFactory = new MemoizedProvider<>(resourceCallbackFactory);
        }
        stringProviderB = resourceCallbackFactory;
        // Needs alertProvider, viewModelFactoryProvider, daoCachedProvider, dbCachedProvider and
        // stringProviderB to be assigned already. All of them are set above this line.
        workerFactoryProvider = ForecastRepositoryFactory.create(this.loggerProviderCached, alertProvider, viewModelFactoryProvider, ForecastRepositoryPartsFactory.InstanceHolder.INSTANCE, daoCachedProvider, dbCachedProvider, ForecastRepositoryExtrasFactory.InstanceHolder.INSTANCE, resourceCallbackFactory);
        Provider<Context> context7 = contextProvider;
        widgetManagerProvider = new WidgetManagerFactory(colorConverter, context7, 0);
        this.widgetUpdaterProvider = SearchRepositoryFactory.create(this.loggerProviderCached, alertProvider, SearchRepositoryPartsFactory.InstanceHolder.INSTANCE, stringProviderB);
        Provider<ForecastRepository> forecastRepository = workerFactoryProvider;
        Provider<Logger2> logger7 = this.loggerProviderCached;
        Provider<AppWidgetManager> appWidgetManager = widgetManagerProvider;
        Provider<AppCoroutineDispatchers> dispatchers = weatherApiProvider;
        Provider<SettingsStore> settingsStore5 = this.remoteConfigClientProvider;
        Provider<LocationProvider> locationProvider = this.locationRepositoryProvider;
        Provider<LocationSearchRepository> locationSearchRepository = this.widgetUpdaterProvider;
        // The widget worker factory holds providers, not instances, so each dependency is resolved
        // only when a worker is created.
        widgetWorkerFactory = new WidgetWorkerFactoryImpl(forecastRepository, logger7, appWidgetManager, dispatchers, settingsStore5, locationProvider, locationSearchRepository);
        schedulerProvider = new ModuleFactory(appConfig, 1);
        Provider<Logger2> logger8 = this.loggerProviderCached;
        Provider<NotificationHelper> notificationHelper = schedulerProvider;
        notificationWorkerFactory = new NotificationWorkerFactoryImpl(logger8, notificationHelper);
        Provider<WeatherRoomDatabase> database = roomDatabaseProvider;
        // Not memoized. Each get() asks the shared database for the DAO again.
        this.notificationStoreProvider = new DaoFactory(database, 0);
        Provider<Context> context8 = contextProvider;
        workManagerProvider = new RemoteConfigFactory(contextHolder, context8, 1);
        Provider<ForecastRepository> forecastRepository2 = workerFactoryProvider;
        Provider<Logger2> logger9 = this.loggerProviderCached;
        Provider<AppCoroutineDispatchers> dispatchers2 = weatherApiProvider;
        Provider<LocationsDao> locationsDao = this.notificationStoreProvider;
        Provider<LocationSearchRepository> locationSearchRepository2 = this.widgetUpdaterProvider;
        Provider<LocationProvider> locationProvider2 = this.locationRepositoryProvider;
        Provider<WorkScheduler> workScheduler = workManagerProvider;
        Provider<SettingsStore> settingsStore6 = this.remoteConfigClientProvider;
        notificationDataWorkerFactory = new NotificationDataWorkerFactoryImpl(forecastRepository2, logger9, dispatchers2, locationsDao, locationSearchRepository2, locationProvider2, workScheduler, settingsStore6);
        Provider cloudFunctionsFactory = new PlatformServiceFactory(cloudFunctionsModule, 1);
        // Memoized, so the feedback repository and getLanveTecRepository() both use one
        // CloudFunctions instance.
        this.cloudFunctionsProvider = !(cloudFunctionsFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(cloudFunctionsFactory) : cloudFunctionsFactory;
        Provider<Logger2> logger10 = this.loggerProviderCached;
        Provider<CloudFunctions> cloudFunctions = this.cloudFunctionsProvider;
        this.feedbackRepositoryProvider = new CloudFuncRepositoryFactory(cloudFunctionsModule, logger10, cloudFunctions);
        Provider<Logger2> logger11 = this.loggerProviderCached;
        Provider<AppCoroutineDispatchers> dispatchers3 = weatherApiProvider;
        Provider<LanveTecRepository> lanveTecRepository = this.feedbackRepositoryProvider;
        Provider<BuildConfig> buildConfig4 = this.buildConfigProvider;
        feedbackWorkerFactory = new FeedbackLanveTecWorkerFactoryImpl(logger11, dispatchers3, lanveTecRepository, buildConfig4);
        Provider<ConfigRepository> configRepository2 = remoteConfigCacheProvider;
        Provider<BuildConfig> buildConfig5 = this.buildConfigProvider;
        Provider<SettingsStore> settingsStore7 = this.remoteConfigClientProvider;
        Provider<Logger2> logger12 = this.loggerProviderCached;
        // The photo-contest base URL is not memoized, so each get() asks the factory again. The
        // PhotoContestApi built from it is memoized, so that API keeps the first URL it reads.
        stringProviderC = new ConfigProviderFactory(workerModule, configRepository2, buildConfig5, settingsStore7, logger12, 1);
        Provider<HttpClient> httpClient2 = stringProviderA;
        Provider<String> photoContestBaseUrl = stringProviderC;
        Provider<JsonFormat> json2 = this.sharedPrefsProvider;
        Provider photoContestApiFactory = new ClientProviderFactory(workerModule, httpClient2, photoContestBaseUrl, json2, 0);
        if (!(photoContestApiFactory instanceof MemoizedProvider)) {
            photoContestApiFactory = new MemoizedProvider<>(photoContestApiFactory);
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
        mediaUploadWorkerFactory = new MediaUploadWorkerFactoryImpl(logger14, dispatchers4, zalleTroRepository, notificationHelper2);
        Provider<Logger2> logger15 = this.loggerProviderCached;
        Provider permissionRequesterFactory = new ModuleBindingFactory(applicationHolder, logger15, 0);
        uploadProvider = !(permissionRequesterFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(permissionRequesterFactory) : permissionRequesterFactory;
        Provider videoBaseUrlFactory = new ModuleFactory(workerModule, 2);
        // The video base URL is memoized, so the VideoApi and any other reader of stringProviderD
        // see the same string.
        this.stringProviderD = !(videoBaseUrlFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(videoBaseUrlFactory) : videoBaseUrlFactory;
        Provider<HttpClient> httpClient3 = stringProviderA;
        Provider<String> videoBaseUrl = this.stringProviderD;
        Provider<JsonFormat> json3 = this.sharedPrefsProvider;
        Provider videoApiFactory = new ServiceProviderFactory(workerModule, httpClient3, videoBaseUrl, json3, 0);
        serviceProvider = !(videoApiFactory instanceof MemoizedProvider) ? new MemoizedProvider<>(videoApiFactory) : videoApiFactory;
    }
}
