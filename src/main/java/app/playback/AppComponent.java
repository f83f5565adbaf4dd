/*
 * Wires the player's dependencies in two levels: an app-wide AppComponent, built once from the
 * values its constructor receives, and a per-session PlaybackComponent built through
 * PlaybackComponentBuilder. AppComponent wraps each input in an InstanceFactory and builds shared
 * providers for the events store, the player API and the HTTP data source factory; its
 * playbackBuilderProvider hands out PlaybackComponentBuilder instances. Each create() call then
 * builds a PlaybackComponent that reads the owner's providers and adds its own session bindings.
 * Both constructors must run in dependency order, because each factory stores the provider
 * references it is given. Two cycles inside a session are closed afterwards through
 * DelegateFactory.setDelegate.
 */
package app.playback;

import location.LocationType;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import view.ActivityContextHolder;

import app.domain.interactors.AdsPlayerProvider;
import app.domain.interactors.MultiFactoryProvider;
import ads.ServiceProvider;

import adsmodule.ServiceFactoryHelper;

import app.user.DependencyProvider;

import components.ContextComponentBuilder;

import app.config.ConfigApi;

import coroutines.CoroutineScope;
import coroutines.Json;

import app.util.DeviceInfo;
import device.DeviceInfoProvider;

import devicemodule.GenericFactory;
import devicemodule.ServiceFactory;

import di.DelegateFactory;
import di.DoubleCheck;
import di.InstanceFactory;

import app.coroutines.AppCoroutineDispatchers;

import drm.AuthProvider;
import drm.DrmSessionFactory;
import drm.HttpSourceConfig;
import drm.HttpSourceProvider;
import drm.MediaItemBuilder;
import drm.MediaItemBuilderProvider;

import events.EventsProvider;
import events.FeatureProvider;
import events.PlayerEventCollector;
import events.PlayerEvents;
import events.ProviderHolder;

import app.player.events.PlayerEventsStore;

import ima.ImaEngine;

import imaads.AdsLoader;
import ads.ImaAdsEventListener;
import imaads.ImaAdsLoaderHolder;
import imaads.ImaAdsLoaderProviderFactory;
import app.player.tracks.PlayerTrackSelector;

import app.di.AppModuleFactory;

import inject.Provider;

import killswitch.KillSwitchFactory;
import killswitch.KillSwitchProvider;

import app.consent.ProviderFactory;

import module.ComponentModule;

import api.NetworkSettings;

import app.di3.ApiComponent;

import options.PlaybackAdOption;
import options.PlaybackOption;

import player.playback.events.PlayerController;
import player.PlayerSetup;
import player.SdkExoPlayerApiFactory;

import player.events2.AdEventTracker;
import player.events2.BufferingTracker;
import player.events2.PlaybackStateTracker;
import player.events2.PlayerEventTracker;
import player.events2.PlayerEventsReporter;
import player.events2.QualityTracker;

import playback2.AssetSourceSelector;
import playback2.DynamicAdHandler;
import playback2.MultiAssetSource;
import playback2.MultiAssetSourceProvider;
import playback2.PlaybackPositionSource;
import playback2.SingleAssetSource;
import playback2.SingleAssetSourceProvider;

import app.playerapi.PlayerApi;

import playermodule.BandwidthMeterFactory;
import playermodule.ImaEngineFactory;

import app.session4.SessionProvider;

import app.mappers.ApiProvider;
import providers.AssetSourceSelectorFactory;
import app.mappers.ProductProvider;

import app.player.tracks.PlaybackOptionsRepository;
import repository.PlaybackOptionsService;

import sanitizer.Sanitizer;
import sanitizer.SanitizerProvider;

import selectormodule.KindedProvider;

import session.PlaybackController;
import session.PlayerPresenter;
import session.PlayerPresenterFactory;
import ads.ImaAdsLoaderProvider;
import app.player.engine.SwitchingFactory;

import sessioninfo.SessionComponentBuilder;
import profile.state.SessionInfo;
import sessioninfo.SessionInfoBuilder;

import sessions.SessionManager;

import trackermodule.PlayerEventTrackerFactory;

import ui2.PlayerViewContract;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Dependency graph of the player. Scoped bindings are wrapped in a DoubleCheck unless they already are one.
 */
final public class AppComponent
{
    /**
     * Set by the field initializer, so it already points at this component when the constructor
     * body passes this to ComponentBuilderProvider; that provider reads it only from get().
     */
    public final AppComponent self = this;
    public Provider<Context> contextProvider;
    /**
     * Not wrapped in a DoubleCheck, so every get() returns a fresh PlaybackComponentBuilder bound
     * to this component; SdkExoPlayerApiFactory receives this provider.
     */
    public Provider<PlayerSession.Factory> playbackBuilderProvider;
    /**
     * The playerEvents set as passed to the constructor; it feeds the events store here and each
     * session's single-asset source.
     */
    public Provider<Set<Object>> setProvider;
    public Provider<PlayerEventsStore> schedulerProvider;
    public Provider<AppCoroutineDispatchers> loaderProvider;
    /**
     * playerBuilderProvider holds the SdkExoPlayerApiFactory itself, so each get() goes to the
     * factory, while analyticsProvider wraps that same factory in a DoubleCheck and caches its
     * first result; the two bindings therefore do not share instances.
     */
    public Provider<PlayerController> playerBuilderProvider;
    public Provider<PlayerApi> analyticsProvider;
    public Provider<ConfigApi> networkProvider;
    public Provider<NetworkSettings> adsLoaderProvider;
    public Provider<Json> clientProvider;
    public Provider<SessionManager> cacheProvider;
    public Provider<PlayerSetup> playerParamsProvider;
    public Provider<ApiComponent> networkComponentsProvider;
    /**
     * Scoped around PlayerConfigFactory, so the OkHttp client and data source factory are built on
     * first use and then shared by every session's DRM and HTTP source factories.
     */
    public Provider<HttpDataSource.Factory> httpFactoryProvider;
    public Provider<SessionProvider> sessionProvider;

    /**
     * Each factory copies the provider fields it is given when it is constructed, so a field must
     * be assigned before any later step reads it; moving the SdkExoPlayerApiFactory step above the
     * schedulerProvider assignment, for example, would hand it a null store provider.
     */
    public AppComponent(ComponentModule componentModule,
                        Context appContext,
                        SessionInfo sessionInfo,
                        SessionManager sessionManager,
                        AppCoroutineDispatchers appCoroutineDispatchers,
                        PlayerSetup playerSetup,
                        Set playerEvents,
                        ConfigApi configApi,
                        NetworkSettings networkSettings,
                        ApiComponent apiComponent,
                        SessionProvider infoProvider,
                        Json json,
                        ComponentBuilderProvider builderProvider)
    {
        // Checking before wrapping makes a missing input fail here, while the graph is built,
        // instead of later inside a consumer's get().
        Objects.requireNonNull(appContext, "instance cannot be null");
        contextProvider = new InstanceFactory<>(appContext);
        // Passing this while the constructor is still running works because the provider only
        // stores the reference until its get() is called.
        playbackBuilderProvider = new ComponentBuilderProvider(this);
        Objects.requireNonNull(playerEvents, "instance cannot be null");
        InstanceFactory playerEventsFactory = (InstanceFactory) (setProvider = new InstanceFactory<>(playerEvents));
        // The store depends only on the playerEvents set and is scoped below; sessions read it
        // through owner.schedulerProvider, so every session's controller sees the same
        // PlayerEventsStore.
        Provider eventsStoreFactory = new ProductProvider(playerEventsFactory, 14);
        Object uninitialized = DoubleCheck.UNINITIALIZED;
        // The instanceof guard keeps a provider that already memoizes from being wrapped twice;
        // otherwise the DoubleCheck builds the store on the first get() and returns that same
        // instance afterwards.
        this.schedulerProvider = !(eventsStoreFactory instanceof DoubleCheck) ? new DoubleCheck<>(eventsStoreFactory) : eventsStoreFactory;
        Objects.requireNonNull(appCoroutineDispatchers, "instance cannot be null");
        InstanceFactory dispatchersFactory = (InstanceFactory) (loaderProvider = new InstanceFactory<>(appCoroutineDispatchers));
        Provider<Context> context = contextProvider;
        Provider<PlayerSession.Factory> sessionFactory = playbackBuilderProvider;
        Provider<PlayerEventsStore> eventsStore = this.schedulerProvider;
        // The API factory takes the session-builder provider along with the shared store and
        // dispatchers, which is why playbackBuilderProvider and schedulerProvider must already be
        // assigned at this point.
        Provider playerFactory = new SdkExoPlayerApiFactory(context, sessionFactory, eventsStore, dispatchersFactory);
        playerBuilderProvider = playerFactory;
        analyticsProvider = !(playerFactory instanceof DoubleCheck) ? new DoubleCheck<>(playerFactory) : playerFactory;
        Objects.requireNonNull(configApi, "instance cannot be null");
        networkProvider = new InstanceFactory<>(configApi);
        Objects.requireNonNull(networkSettings, "instance cannot be null");
        adsLoaderProvider = new InstanceFactory<>(networkSettings);
        Objects.requireNonNull(json, "instance cannot be null");
        clientProvider = new InstanceFactory<>(json);
        Objects.requireNonNull(sessionManager, "instance cannot be null");
        cacheProvider = new InstanceFactory<>(sessionManager);
        Objects.requireNonNull(playerSetup, "instance cannot be null");
        this.playerParamsProvider = new InstanceFactory<>(playerSetup);
        Objects.requireNonNull(apiComponent, "instance cannot be null");
        InstanceFactory apiComponentFactory = (InstanceFactory) (networkComponentsProvider = new InstanceFactory<>(apiComponent));
        Provider<Context> contextForHttp = contextProvider;
        Provider<PlayerSetup> playerSetupForHttp = this.playerParamsProvider;
        // The HTTP factory needs the context and the player setup for its user agent, and the
        // ApiComponent for its OkHttp client builder, as PlayerConfigFactory.get shows.
        Provider httpFactory = new PlayerConfigFactory(componentModule, contextForHttp, playerSetupForHttp, apiComponentFactory);
        this.httpFactoryProvider = !(httpFactory instanceof DoubleCheck) ? new DoubleCheck<>(httpFactory) : httpFactory;
        // Bound last; only the session components read it, for the player event tracker and the
        // HTTP source.
        sessionProvider = InstanceFactory.a(infoProvider);
    }

    /**
     * A session subgraph: it reads shared bindings from owner and adds bindings for one player
     * screen, built from the values given to PlaybackComponentBuilder.create. Its DoubleCheck
     * wrappers live in this instance, so two sessions get separate scoped instances here while
     * owner's scoped bindings stay shared.
     */
    public static final class PlaybackComponent implements PlayerSession
    {
        /**
         * Holds the app-wide providers; the constructor reads them as component.* and later as
         * owner.*, which are the same object.
         */
        public final AppComponent owner;
        public Provider<DeviceInfo> loggerProvider;
        /**
         * Holds the playbackOptions argument, not options; it feeds the repository, options
         * service, ads loader, auth, location, DayMapper, ad handler, media item and single-asset
         * bindings.
         */
        public Provider<List<? extends PlaybackOption>> listProvider;
        public Provider<PlaybackOptionsRepository> adRequestProvider;
        /**
         * stateProvider is the caller's scope unchanged and feeds only ServiceFactory and the
         * DayMapper factory; delegateProvider is the scope ServiceFactory builds from it, and
         * every other scope consumer in this component receives delegateProvider.
         */
        public Provider<CoroutineScope> stateProvider;
        public Provider<CoroutineScope> delegateProvider;
        public Provider<PlaybackOptionsService> optionsServiceProvider;
        public Provider<ImaEngine> imaProvider;
        /**
         * A DelegateFactory because PlayerEvents sits on a cycle: EventsProvider needs the ad
         * event tracker, which needs exoPlayerProvider, whose DayMapper factory needs
         * mediaSourceProvider, which needs the IMA loader holder, whose track selector needs
         * PlayerEvents.
         */
        public Provider<PlayerEvents> eventsProvider;
        public Provider<PlayerTrackSelector> adStateProvider;
        public Provider<ImaAdsEventListener> trackerProvider;
        public Provider<ActivityContextHolder> configProvider;
        public Provider<AdsLoader> adsManagerProvider;
        public Provider<ImaSdkSettings> imaSettingsProvider;
        /**
         * Also a DelegateFactory: DayMapper needs mediaSourceProvider, which needs the IMA loader
         * holder, which needs the ImaAdsLoaderProvider built from this very provider.
         */
        public Provider<j_2> exoPlayerProvider;
        public Provider<ImaAdsLoaderProvider> playbackProvider;
        public Provider<ImaAdsLoaderHolder> playerHelperProvider;
        public Provider<AuthProvider> sourceProvider;
        public Provider<DrmSessionFactory> dataSourceProvider;
        public Provider<com.google.android.exoplayer2.upstream.e_2> httpProvider;
        public Provider<com.google.android.exoplayer2.source.k_2> mediaSourceProvider;
        public Provider<LocationType> contextHolderProvider;
        public Provider<PlayerEventCollector> eventListenerProvider;
        public Provider<PlayerEventsReporter> eventsReporterProvider;
        public Provider<DynamicAdHandler> reporterProvider;
        public Provider<Sanitizer> sanitizerProvider;
        public Provider<AdEventTracker> adEventTrackerProvider;
        public Provider<PlayerEventTracker> analyticsSessionProvider;
        public Provider<PlaybackStateTracker> listenerProvider;
        public Provider<BufferingTracker> viewProvider;
        public Provider<QualityTracker> trackerProvider2;
        public Provider<List<? extends PlaybackAdOption>> impressionProvider;
        public Provider<HttpSourceConfig> bridgeProvider;
        public Provider<MediaItemBuilder> tagProvider2;
        public Provider<PlaybackPositionSource> queueProvider2;
        public Provider<SingleAssetSource> requestProvider;
        public Provider<MultiAssetSource> dispatcherProvider;
        public Provider<AssetSourceSelector> queueProvider3;
        public Provider<String> tokenProvider;
        public Provider<PlaybackController> sessionControllerProvider;
        public Provider<PlayerViewContract.PlayerView> closeProvider;
        public Provider<PlayerPresenter> pingProvider;

        /**
         * Bindings are built in dependency order, and each field must be assigned before the step
         * that copies it into a local. eventsProvider and exoPlayerProvider are created empty and
         * filled near the end, so factories built in between may store them, but neither may be
         * resolved before its delegate is set.
         */
        public PlaybackComponent(AppComponent component,
                                 PlaybackModule playbackModule,
                                 ActivityContextHolder contextHolder,
                                 PlayerViewContract.PlayerView view,
                                 List options,
                                 List playbackOptions,
                                 String token,
                                 CoroutineScope coroutineScope,
                                 ComponentBuilderProvider marker)
        {
            owner = component;
            // Not scoped, so each resolution goes through GenericFactory; the repository factory
            // below is its only consumer.
            GenericFactory deviceInfoFactory = (GenericFactory) (loggerProvider = GenericFactory.create(component.contextProvider));
            // create() has already null-checked contextHolder, view, options, playbackOptions,
            // token and coroutineScope, so the InstanceFactory wrappers in this constructor
            // receive non-null values.
            InstanceFactory playbackOptionsFactory = (InstanceFactory) (listProvider = new InstanceFactory<>(playbackOptions));
            Provider<NetworkSettings> networkSettings = component.adsLoaderProvider;
            Provider repositoryFactory = new ServiceProvider(deviceInfoFactory, playbackOptionsFactory, networkSettings, 2);
            Object uninitialized = DoubleCheck.UNINITIALIZED;
            // Scoped, so the events factory and the presenter both resolve the same
            // PlaybackOptionsRepository as the options service.
            adRequestProvider = !(repositoryFactory instanceof DoubleCheck) ? new DoubleCheck<>(repositoryFactory) : repositoryFactory;
            InstanceFactory coroutineScopeFactory = (InstanceFactory) (this.stateProvider = new InstanceFactory<>(coroutineScope));
            Provider<Json> json = component.clientProvider;
            Provider<AppCoroutineDispatchers> dispatchers = component.loaderProvider;
            // Builds the session's working CoroutineScope from the caller's scope together with
            // the shared Json and dispatchers.
            ServiceFactory scopeFactory = new ServiceFactory(playbackModule, coroutineScopeFactory, json, dispatchers, 2);
            Provider scopeProvider;
            // Casting to Object keeps the instanceof legal whatever the factory's declared class
            // is; apart from that, this is the same wrap-once guard used throughout.
            if ((Object) scopeFactory instanceof DoubleCheck)
            {
                scopeProvider = scopeFactory;
            }
            else
            {
                scopeProvider = new DoubleCheck<>(scopeFactory);
            }
            this.delegateProvider = scopeProvider;
            Provider<Context> context = component.contextProvider;
            Provider<ConfigApi> configApi = component.networkProvider;
            Provider<PlaybackOptionsRepository> repository = adRequestProvider;
            Provider playbackOptionsList = listProvider;
            // scopeProvider is the same object just stored in delegateProvider, so the options
            // service shares the session scope.
            Provider serviceFactory = new DependencyProvider(context, configApi, repository, scopeProvider, playbackOptionsList, 1);
            optionsServiceProvider = !(serviceFactory instanceof DoubleCheck) ? new DoubleCheck<>(serviceFactory) : serviceFactory;
            Provider imaEngineFactory = new ImaEngineFactory(playbackModule, 5);
            // Scoped, so the DayMapper factory and the playback controller share one ImaEngine per
            // session.
            this.imaProvider = !(imaEngineFactory instanceof DoubleCheck) ? new DoubleCheck<>(imaEngineFactory) : imaEngineFactory;
            DelegateFactory eventsDelegate = (DelegateFactory) (this.eventsProvider = new DelegateFactory<>());
            Provider<CoroutineScope> scopeForSelector = this.delegateProvider;
            // Built from the still-empty events delegate; it may keep that provider, but it must
            // not call get() before the delegate is set at the end of this constructor.
            Provider trackSelectorFactory = new KindedProvider(eventsDelegate, scopeForSelector, 6);
            this.adStateProvider = !(trackSelectorFactory instanceof DoubleCheck) ? new DoubleCheck<>(trackSelectorFactory) : trackSelectorFactory;
            Provider<PlayerEvents> eventsForListener = this.eventsProvider;
            Provider<CoroutineScope> scopeForListener = this.delegateProvider;
            Provider adsEventListenerFactory = new KillSwitchProvider(eventsForListener, scopeForListener, 5);
            this.trackerProvider = !(adsEventListenerFactory instanceof DoubleCheck) ? new DoubleCheck<>(adsEventListenerFactory) : adsEventListenerFactory;
            this.configProvider = new InstanceFactory<>(contextHolder);
            Provider<SessionManager> sessionManager = component.cacheProvider;
            Provider playbackOptionsForAds = listProvider;
            Provider adsLoaderFactory = new ServiceFactoryHelper(sessionManager, playbackOptionsForAds, 4);
            this.adsManagerProvider = !(adsLoaderFactory instanceof DoubleCheck) ? new DoubleCheck<>(adsLoaderFactory) : adsLoaderFactory;
            Provider<SessionManager> sessionManagerForIma = component.cacheProvider;
            // Not wrapped, so each get() of imaSettingsProvider goes back to AppModuleFactory.
            this.imaSettingsProvider = new AppModuleFactory(playbackModule, sessionManagerForIma, 5);
            DelegateFactory playerDelegate = (DelegateFactory) (this.exoPlayerProvider = new DelegateFactory<>());
            Provider<ActivityContextHolder> contextHolderForIma = this.configProvider;
            // Takes the empty exoPlayerProvider delegate and the activity context holder;
            // KillSwitchFactory appears again later, with a different trailing argument, for the
            // media item builder.
            KillSwitchFactory imaLoaderFactory = new KillSwitchFactory(playerDelegate, contextHolderForIma, 8);
            Provider imaLoaderProvider;
            if ((Object) imaLoaderFactory instanceof DoubleCheck)
            {
                imaLoaderProvider = imaLoaderFactory;
            }
            else
            {
                imaLoaderProvider = new DoubleCheck<>(imaLoaderFactory);
            }
            // The holder factory below receives this same scoped instance, so the holder, the
            // events factory, the controller and the presenter all see one ImaAdsLoaderProvider
            // per session.
            this.playbackProvider = imaLoaderProvider;
            Provider<Context> contextForAds = component.contextProvider;
            Provider<PlayerTrackSelector> trackSelector = this.adStateProvider;
            Provider<ImaAdsEventListener> adsEventListener = this.trackerProvider;
            Provider<ActivityContextHolder> contextHolderForAds = this.configProvider;
            Provider<AdsLoader> adsLoader = this.adsManagerProvider;
            Provider<ImaSdkSettings> imaSdkSettings = this.imaSettingsProvider;
            // Not wrapped, so each resolution builds the holder through
            // ImaAdsLoaderProviderFactory, while the providers it is given stay scoped.
            this.playerHelperProvider = new ImaAdsLoaderProviderFactory(contextForAds, trackSelector, adsEventListener, contextHolderForAds, adsLoader, imaSdkSettings, imaLoaderProvider);
            Provider<ConfigApi> configForAuth = component.networkProvider;
            Provider playbackOptionsForAuth = listProvider;
            Provider authFactory = new KindedProvider(configForAuth, playbackOptionsForAuth, 7);
            // authFactory is reassigned to its DoubleCheck before the DRM factory is built, so the
            // DRM factory resolves the same cached AuthProvider as the ad event tracker and the
            // single- and multi-asset sources, which read sourceProvider.
            if (!(authFactory instanceof DoubleCheck))
            {
                authFactory = new DoubleCheck<>(authFactory);
            }
            this.sourceProvider = authFactory;
            Provider<HttpDataSource.Factory> httpFactory = component.httpFactoryProvider;
            Provider<PlayerEvents> eventsForDrm = this.eventsProvider;
            Provider<AppCoroutineDispatchers> dispatchersForDrm = component.loaderProvider;
            // Takes the app-wide HTTP data source factory, so DRM requests go through the same
            // OkHttp client as the media requests built from it.
            Provider drmFactory = new MediaItemBuilderProvider(authFactory, httpFactory, eventsForDrm, dispatchersForDrm);
            if (!(drmFactory instanceof DoubleCheck))
            {
                drmFactory = new DoubleCheck<>(drmFactory);
            }
            this.dataSourceProvider = drmFactory;
            // Not scoped, so the media source factory and the HTTP source factory each resolve it
            // through BandwidthMeterFactory on their own.
            BandwidthMeterFactory bandwidthMeterFactory = (BandwidthMeterFactory) (this.httpProvider = new BandwidthMeterFactory(playbackModule, 4));
            Provider<Context> contextForSource = component.contextProvider;
            Provider<ImaAdsLoaderHolder> imaAdsLoader = this.playerHelperProvider;
            Provider<PlayerSetup> playerSetup = component.playerParamsProvider;
            // Receives the scoped drmFactory local and the unscoped bandwidth factory; its
            // DoubleCheck becomes mediaSourceProvider, which only DayMapper reads.
            AdsPlayerProvider mediaSourceFactory = new AdsPlayerProvider(playbackModule, contextForSource, imaAdsLoader, drmFactory, playerSetup, bandwidthMeterFactory);
            Provider mediaSource;
            if ((Object) mediaSourceFactory instanceof DoubleCheck)
            {
                mediaSource = mediaSourceFactory;
            }
            else
            {
                mediaSource = new DoubleCheck<>(mediaSourceFactory);
            }
            mediaSourceProvider = mediaSource;
            Provider<Context> contextForPlayer = component.contextProvider;
            Provider playbackOptionsForPlayer = listProvider;
            Provider<ConfigApi> configForPlayer = component.networkProvider;
            // Not scoped; the DayMapper factory is its only consumer.
            ProviderFactory locationFactory = (ProviderFactory) (contextHolderProvider = new ProviderFactory(playbackModule, contextForPlayer, playbackOptionsForPlayer, configForPlayer));
            Provider<j_2> playerForDelegate = this.exoPlayerProvider;
            Provider<PlaybackOptionsService> optionsService = optionsServiceProvider;
            Provider<ImaEngine> imaEngine = this.imaProvider;
            Provider<CoroutineScope> parentScope = this.stateProvider;
            Provider<AppCoroutineDispatchers> dispatchersForPlayer = component.loaderProvider;
            // DayMapper gets the caller's own scope through stateProvider, not the derived
            // delegateProvider, together with the scoped options service, IMA engine and media
            // source.
            Provider playerFactory = new DayMapper(playbackModule, contextForPlayer, optionsService, imaEngine, playbackOptionsForPlayer, mediaSource, parentScope, dispatchersForPlayer, locationFactory);
            // Installs the scoped player factory into exoPlayerProvider, closing the cycle opened
            // when the empty delegate was created; every earlier capture of exoPlayerProvider now
            // resolves this one cached instance.
            DelegateFactory.setDelegate(playerForDelegate, !(playerFactory instanceof DoubleCheck) ? new DoubleCheck<>(playerFactory) : playerFactory);
            Provider eventCollectorSource = FeatureProvider.Holder.INSTANCE;
            // The factory is a shared static holder, but the DoubleCheck is created per
            // PlaybackComponent, so the cached result belongs to this session.
            this.eventListenerProvider = !(eventCollectorSource instanceof DoubleCheck) ? new DoubleCheck<>(eventCollectorSource) : eventCollectorSource;
            Provider<CoroutineScope> scopeForReporter = this.delegateProvider;
            // Scoped, so the ad event tracker and EventsProvider share one PlayerEventsReporter.
            Provider reporterFactory = new ApiProvider(scopeForReporter, 16);
            this.eventsReporterProvider = !(reporterFactory instanceof DoubleCheck) ? new DoubleCheck<>(reporterFactory) : reporterFactory;
            Provider playbackOptionsForAdHandler = listProvider;
            Provider<j_2> playerForAdHandler = this.exoPlayerProvider;
            Provider<PlayerEvents> eventsForAdHandler = this.eventsProvider;
            Provider<CoroutineScope> scopeForAdHandler = this.delegateProvider;
            Provider adHandlerFactory = new MultiFactoryProvider(playbackOptionsForAdHandler, playerForAdHandler, eventsForAdHandler, scopeForAdHandler, 6);
            // Scoped, so the ad event tracker and the multi-asset source share one
            // DynamicAdHandler.
            this.reporterProvider = !(adHandlerFactory instanceof DoubleCheck) ? new DoubleCheck<>(adHandlerFactory) : adHandlerFactory;
            Provider sanitizer = SanitizerProvider.Holder.INSTANCE;
            if (!(sanitizer instanceof DoubleCheck))
            {
                sanitizer = new DoubleCheck<>(sanitizer);
            }
            // The local sanitizer already holds the DoubleCheck, so the ad event tracker below and
            // the player event tracker share one Sanitizer.
            this.sanitizerProvider = sanitizer;
            Provider<j_2> playerForAdEvents = this.exoPlayerProvider;
            Provider<PlayerEventCollector> eventCollector = this.eventListenerProvider;
            Provider<CoroutineScope> scopeForAdEvents = this.delegateProvider;
            Provider<PlayerEventsReporter> eventsReporter = this.eventsReporterProvider;
            Provider<AdsLoader> adsLoaderForEvents = this.adsManagerProvider;
            Provider<AppCoroutineDispatchers> dispatchersForAdEvents = component.loaderProvider;
            // Passed through without a DoubleCheck, so the ad event tracker resolves it directly
            // from the static holder.
            ProviderHolder providerHolder = ProviderHolder.Holder.INSTANCE;
            Provider<AuthProvider> authProvider = this.sourceProvider;
            Provider<DynamicAdHandler> adHandler = this.reporterProvider;
            // SwitchingFactory is used again for the playback controller with a different trailing
            // argument; here it combines exoPlayerProvider, the collector, reporter, ads loader,
            // auth, ad handler and sanitizer into the ad event tracker.
            Provider adEventFactory = new SwitchingFactory(playerForAdEvents, eventCollector, scopeForAdEvents, eventsReporter, adsLoaderForEvents, dispatchersForAdEvents, providerHolder, authProvider, adHandler, sanitizer, 1);
            adEventTrackerProvider = !(adEventFactory instanceof DoubleCheck) ? new DoubleCheck<>(adEventFactory) : adEventFactory;
            Provider<j_2> playerForTracker = this.exoPlayerProvider;
            Provider<PlayerEventCollector> eventCollectorForTracker = this.eventListenerProvider;
            Provider<SessionProvider> sessionProvider = component.sessionProvider;
            Provider<CoroutineScope> scopeForTracker = this.delegateProvider;
            Provider<Sanitizer> sanitizerForTracker = this.sanitizerProvider;
            Provider trackerFactory = new PlayerEventTrackerFactory(playerForTracker, eventCollectorForTracker, sessionProvider, scopeForTracker, sanitizerForTracker, 1);
            analyticsSessionProvider = !(trackerFactory instanceof DoubleCheck) ? new DoubleCheck<>(trackerFactory) : trackerFactory;
            Provider<CoroutineScope> scopeForTrackers = this.delegateProvider;
            // listenerProvider is left unscoped, while the buffering tracker built from the same
            // scope is wrapped in a DoubleCheck.
            listenerProvider = new ApiProvider(scopeForTrackers, 17);
            Provider bufferingFactory = new GenericFactory(scopeForTrackers, 15);
            viewProvider = !(bufferingFactory instanceof DoubleCheck) ? new DoubleCheck<>(bufferingFactory) : bufferingFactory;
            Provider<CoroutineScope> scopeForQuality = this.delegateProvider;
            ProductProvider qualityFactory = new ProductProvider(scopeForQuality, 15);
            Provider qualityProvider;
            if ((Object) qualityFactory instanceof DoubleCheck)
            {
                qualityProvider = qualityFactory;
            }
            else
            {
                qualityProvider = new DoubleCheck<>(qualityFactory);
            }
            // EventsProvider receives the qualityProvider local, which is this same scoped
            // instance.
            trackerProvider2 = qualityProvider;
            // Holds the options argument, the ad options list; EventsProvider is its only
            // consumer.
            InstanceFactory adOptionsFactory = (InstanceFactory) (impressionProvider = new InstanceFactory<>(options));
            Provider<PlayerEvents> eventsForDelegate = this.eventsProvider;
            Provider<AdEventTracker> adEventTracker = adEventTrackerProvider;
            Provider<PlayerEventTracker> playerEventTracker = analyticsSessionProvider;
            Provider<PlaybackStateTracker> stateTracker = listenerProvider;
            Provider<BufferingTracker> bufferingTracker = viewProvider;
            Provider<PlayerEventsReporter> reporterForEvents = this.eventsReporterProvider;
            Provider<PlayerEventCollector> collectorForEvents = this.eventListenerProvider;
            Provider<PlaybackOptionsRepository> repositoryForEvents = adRequestProvider;
            Provider<ImaAdsLoaderProvider> imaLoaderForEvents = this.playbackProvider;
            // Gathers the four trackers, quality tracker, reporter, collector, ad options,
            // repository and IMA loader provider into the factory for PlayerEvents.
            EventsProvider eventsFactory = new EventsProvider(adEventTracker, playerEventTracker, stateTracker, bufferingTracker, qualityProvider, reporterForEvents, collectorForEvents, adOptionsFactory, repositoryForEvents, imaLoaderForEvents);
            // Installs the scoped events factory into eventsProvider, closing the second cycle;
            // from here on, the track selector, ads listener, DRM factory, ad handler, sources,
            // controller and presenter all resolve this PlayerEvents.
            DelegateFactory.setDelegate(eventsForDelegate, (Object) eventsFactory instanceof DoubleCheck ? eventsFactory : new DoubleCheck<>(eventsFactory));
            Provider<SessionProvider> sessionForHttp = component.sessionProvider;
            Provider<HttpDataSource.Factory> httpFactoryForSource = owner.httpFactoryProvider;
            Provider<com.google.android.exoplayer2.upstream.e_2> bandwidthMeter = this.httpProvider;
            Provider<DrmSessionFactory> drmSessionFactory = this.dataSourceProvider;
            // Combines the session provider, the app-wide HTTP data source factory, the unscoped
            // bandwidth binding and the scoped DRM session factory.
            Provider httpSourceFactory = new HttpSourceProvider(sessionForHttp, httpFactoryForSource, bandwidthMeter, drmSessionFactory);
            bridgeProvider = !(httpSourceFactory instanceof DoubleCheck) ? new DoubleCheck<>(httpSourceFactory) : httpSourceFactory;
            Provider playbackOptionsForMedia = listProvider;
            Provider<HttpSourceConfig> httpSource = bridgeProvider;
            Provider mediaItemFactory = new KillSwitchFactory(playbackOptionsForMedia, httpSource, 9);
            // Scoped, so the single- and multi-asset sources share one MediaItemBuilder built from
            // the playback options and the HTTP source config.
            tagProvider2 = !(mediaItemFactory instanceof DoubleCheck) ? new DoubleCheck<>(mediaItemFactory) : mediaItemFactory;
            Provider<j_2> playerForPosition = this.exoPlayerProvider;
            // Not scoped; the single-asset source is its only consumer.
            queueProvider2 = new ProductProvider(playerForPosition, 16);
            Provider<MediaItemBuilder> mediaItemBuilder = tagProvider2;
            Provider<PlayerEvents> eventsForSingle = this.eventsProvider;
            Provider<j_2> playerForSingle = this.exoPlayerProvider;
            Provider playbackOptionsForSingle = listProvider;
            Provider<AuthProvider> authForSingle = this.sourceProvider;
            Provider<CoroutineScope> scopeForSingle = this.delegateProvider;
            Provider<AppCoroutineDispatchers> dispatchersForSingle = owner.loaderProvider;
            Provider<Set<Object>> playerEvents = owner.setProvider;
            DeviceInfoProvider deviceInfoProvider = DeviceInfoProvider.Holder.INSTANCE;
            Provider<PlaybackPositionSource> positionSource = queueProvider2;
            // Besides the shared media item builder, events, player, auth and scope, this source
            // also reads the app-wide playerEvents set and the static DeviceInfoProvider.
            Provider singleAssetFactory = new SingleAssetSourceProvider(mediaItemBuilder, eventsForSingle, playerForSingle, playbackOptionsForSingle, authForSingle, scopeForSingle, dispatchersForSingle, playerEvents, deviceInfoProvider, positionSource);
            requestProvider = !(singleAssetFactory instanceof DoubleCheck) ? new DoubleCheck<>(singleAssetFactory) : singleAssetFactory;
            Provider<MediaItemBuilder> mediaItemBuilderForMulti = tagProvider2;
            Provider<PlayerEvents> eventsForMulti = this.eventsProvider;
            Provider<j_2> playerForMulti = this.exoPlayerProvider;
            Provider<AuthProvider> authForMulti = this.sourceProvider;
            Provider<AppCoroutineDispatchers> dispatchersForMulti = owner.loaderProvider;
            Provider<DynamicAdHandler> adHandlerForMulti = this.reporterProvider;
            Provider<CoroutineScope> scopeForMulti = this.delegateProvider;
            // Unlike the single-asset source, this one takes the ad handler and neither the
            // playback options nor the position source.
            Provider multiAssetFactory = new MultiAssetSourceProvider(mediaItemBuilderForMulti, eventsForMulti, playerForMulti, authForMulti, dispatchersForMulti, adHandlerForMulti, scopeForMulti);
            dispatcherProvider = !(multiAssetFactory instanceof DoubleCheck) ? new DoubleCheck<>(multiAssetFactory) : multiAssetFactory;
            Provider<SingleAssetSource> singleAssetSource = requestProvider;
            Provider<MultiAssetSource> multiAssetSource = dispatcherProvider;
            // The selector depends on both scoped sources, so it can hand out either one without
            // constructing a second instance.
            Provider selectorFactory = new AssetSourceSelectorFactory(singleAssetSource, multiAssetSource, 7);
            queueProvider3 = !(selectorFactory instanceof DoubleCheck) ? new DoubleCheck<>(selectorFactory) : selectorFactory;
            // token is bound as given; create() has already rejected null.
            tokenProvider = new InstanceFactory<>(token);
            Provider<Context> contextForController = owner.contextProvider;
            Provider<PlayerEventsStore> eventsStore = owner.schedulerProvider;
            Provider<PlayerEvents> eventsForController = this.eventsProvider;
            Provider<AssetSourceSelector> assetSourceSelector = queueProvider3;
            Provider<ImaAdsLoaderProvider> imaLoaderForController = this.playbackProvider;
            Provider<ActivityContextHolder> contextHolderForController = this.configProvider;
            Provider<CoroutineScope> scopeForController = this.delegateProvider;
            Provider<String> tokenForController = tokenProvider;
            Provider<AppCoroutineDispatchers> dispatchersForController = owner.loaderProvider;
            Provider<ImaEngine> imaEngineForController = this.imaProvider;
            // The controller combines the app-wide events store with the session's events, asset
            // selector, IMA loader provider, context holder, scope, token, dispatchers and IMA
            // engine.
            Provider controllerFactory = new SwitchingFactory(contextForController, eventsStore, eventsForController, assetSourceSelector, imaLoaderForController, contextHolderForController, scopeForController, tokenForController, dispatchersForController, imaEngineForController, 0);
            sessionControllerProvider = !(controllerFactory instanceof DoubleCheck) ? new DoubleCheck<>(controllerFactory) : controllerFactory;
            closeProvider = new InstanceFactory<>(view);
            Provider<PlaybackController> playbackController = sessionControllerProvider;
            Provider<PlayerViewContract.PlayerView> playerView = closeProvider;
            Provider<SessionManager> sessionManagerForPresenter = owner.cacheProvider;
            Provider<CoroutineScope> scopeForPresenter = this.delegateProvider;
            Provider<PlayerEvents> eventsForPresenter = this.eventsProvider;
            Provider<PlaybackOptionsRepository> repositoryForPresenter = adRequestProvider;
            Provider<ImaAdsLoaderProvider> imaLoaderForPresenter = this.playbackProvider;
            Provider<AppCoroutineDispatchers> dispatchersForPresenter = owner.loaderProvider;
            // The presenter reuses the scoped controller, events, repository and IMA loader
            // provider, so it works on the same instances as the trackers above.
            Provider presenterFactory = new PlayerPresenterFactory(playbackController, playerView, sessionManagerForPresenter, scopeForPresenter, eventsForPresenter, repositoryForPresenter, imaLoaderForPresenter, dispatchersForPresenter);
            pingProvider = !(presenterFactory instanceof DoubleCheck) ? new DoubleCheck<>(presenterFactory) : presenterFactory;
        }
    }

    /**
     * Each create() builds a new PlaybackComponent against owner's shared bindings, so per-session
     * instances stay separate while app-wide ones are reused.
     */
    public static final class PlaybackComponentBuilder implements PlayerSession.Factory
    {
        public final AppComponent owner;

        public PlaybackComponentBuilder(AppComponent component, ComponentBuilderProvider marker)
        {
            this.owner = component;
        }

        /**
         * All six arguments are null-checked before anything is built, so a missing value fails
         * here instead of inside a binding's get().
         */
        @Override
        public PlayerSession create(ActivityContextHolder contextHolder,
                                    PlayerViewContract.PlayerView view,
                                    List<? extends PlaybackAdOption> options,
                                    List<? extends PlaybackOption> playbackOptions,
                                    String token,
                                    CoroutineScope coroutineScope)
        {
            Objects.requireNonNull(contextHolder);
            Objects.requireNonNull(view);
            Objects.requireNonNull(options);
            Objects.requireNonNull(playbackOptions);
            Objects.requireNonNull(token);
            Objects.requireNonNull(coroutineScope);
            // A new PlaybackModule per call keeps the bindings built from it per session; the
            // returned component is not cached, so every call builds a complete new subgraph.
            return new PlaybackComponent(owner, new PlaybackModule(), contextHolder, view, options, playbackOptions, token, coroutineScope, null);
        }
    }

    /**
     * Collects the inputs for an AppComponent; each setter stores its value and returns this as
     * Object, so calls can be chained through the builder interfaces.
     */
    public static final class Builder implements ContextComponentBuilder, SessionInfoBuilder, SessionComponentBuilder
    {
        public Context context;
        public SessionInfo sessionInfo;
        public SessionManager sessionManager;
        public AppCoroutineDispatchers dispatchers;
        public PlayerSetup playerSetup;
        public Set<Object> playerEvents;
        public ConfigApi configApi;
        public NetworkSettings networkSettings;
        public ApiComponent apiComponent;
        public SessionProvider sessionProvider;
        public Json json;

        public Builder(ComponentBuilderProvider marker)
        {
        }

        @Override
        public Object dispatchers(AppCoroutineDispatchers appCoroutineDispatchers)
        {
            // Rejects null when the value is set, so the error points at the caller rather than at
            // a later graph build.
            Objects.requireNonNull(appCoroutineDispatchers);
            dispatchers = appCoroutineDispatchers;
            return this;
        }

        @Override
        public Object sessionManager(SessionManager manager)
        {
            sessionManager = manager;
            return this;
        }

        @Override
        public Object context(Context appContext)
        {
            Objects.requireNonNull(appContext);
            context = appContext;
            return this;
        }

        @Override
        public Object sessionInfo(SessionInfo info)
        {
            Objects.requireNonNull(info);
            sessionInfo = info;
            return this;
        }
    }
}
