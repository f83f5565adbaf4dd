/*
 * Builds the player's dependency graph and publishes it as PlayerApi. install first lets the host
 * fill a CommonApiBuilder, then copies services and APIs from the DependencyRegistry into it and
 * checks that every required value is present. Those values then pass through nested factory and
 * provider wrappers into four process factories, which feed one PlayerComponent. That component is
 * kept in playerApi and registered under PlayerApi in the same registry. All of this happens in
 * one pass inside install, so the values it looks up must be non-null at that moment.
 */
package app.player.feature

import android.content.Context
import app.analytics3.SessionModule
import app.analytics3.UserService2
import app.di3.ApiComponent
import app.di3.ApiModule
import app.di3.playerApi
import app.codec.ValueCodec
import app.config.ConfigApi
import app.config.ConfigPlugin
import app.config.defaults.ConfigDefaultsFactory
import app.coroutines.AppCoroutineDispatchers
import app.common.CommonApi
import app.inject.factory.IndexedFactory
import app.inject.factory.IndexedModuleFactory
import app.inject.pair.PairFactory
import app.inject.pair.PairModuleFactory
import app.inject.provider.PairProvider
import app.inject.provider.SelectingBindingProvider
import app.inject.provider.SelectingModuleProvider
import app.inject.provider.SelectingProvider
import app.inject.provider.TripleProvider
import app.inject.quad.QuadFactory
import app.inject.triple.TripleFactory
import app.killswitch.KillSwitchProvider
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryContext
import app.library.LibraryDependency
import app.multistream.api.MultistreamPresentationApi
import app.multistream.api.MultistreamStringsApi
import api.NetworkApiModule
import api.NetworkSettings
import app.playback.process.ProcessCoordinatorFactory
import app.playback.process.ProcessFactory
import app.playback.process.ProcessGroupFactory
import app.playback.process.ProcessManagerFactory
import app.player.builder.CommonApiBuilder
import app.player.component.PlayerComponent
import app.player.source.SourceFilterFactory
import app.player.source.SourceMapperFactory
import app.player.source.SourceSelectorFactory
import app.player.state.StateHolderFactory
import app.player.time.TimeProviderFactory
import app.player.track.TrackFilterFactory
import app.player.track.TrackMapperFactory
import app.player.track.TrackSelectorFactory
import app.player.track.TrackSorterFactory
import playrequest.PlayRequestComponent
import playrequest.PlayRequestLibrary
import playrequest.services
import app.session4.SessionListener
import app.session4.SessionProvider
import app.tracking.Tracker
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import java.util.Objects
import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.metadata.Tv2ApiService
import no.tv2.android.lib.data.sumo.playback.PlayService
import no.tv2.android.lib.data.sumo.user.UserService

class PlayerApiFeature : Library {

    /**
     * Set only at the end of a successful install; because it is lateinit, reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var playerApi: PlayerApi

    /**
     * Evaluated on every read, so each access builds a new set; it names seven library classes,
     * while dependencies below wraps only three of them.
     */
    override val dependencyTypes: Set<Class<out Library>> get() {
        return setOf(
            SessionModule::class.java,
            ConfigPlugin::class.java,
            NetworkApiModule::class.java,
            MultistreamStringsApi::class.java,
            SessionListener::class.java,
            ApiModule::class.java,
            PlayRequestLibrary::class.java
        )
    }

    /**
     * Only ConfigPlugin, NetworkApiModule and SessionModule become LibraryDependency entries, and
     * the list is rebuilt on each read.
     */
    override val dependencies: List<LibraryDependency> get() = listOf(
        LibraryDependency(
            ConfigPlugin::class.java
        ),
        LibraryDependency(
            NetworkApiModule::class.java
        ),
        LibraryDependency(
            SessionModule::class.java
        )
    )

    /**
     * Fails before anything is registered if a required value is missing: Objects.requireNonNull
     * throws NullPointerException and Preconditions.checkBuilderRequirement throws
     * IllegalStateException. A failed install therefore leaves playerApi uninitialised and
     * PlayerApi unregistered.
     */
    override fun install(apiRegistry: DependencyRegistry, libraryContext: LibraryContext, attachCommonApi: (CommonApi) -> Unit) {
        val builder = CommonApiBuilder()
        // The callback receives the builder itself. Context, kill switch provider, tracker and
        // dispatchers are not assigned anywhere in install, so they must already be on the builder
        // or be set by this call before the checks further down.
        attachCommonApi.invoke(builder)

        // The four play-request services come from the PlayRequestComponent. Each one is
        // null-checked as it is assigned, so a missing service fails here with
        // NullPointerException rather than at the later builder check.
        val services = apiRegistry.getDependency(PlayRequestComponent::class.java).services

        builder.contentService = Objects.requireNonNull(services.contentService)
        builder.playService = Objects.requireNonNull(services.playService)
        builder.userService = Objects.requireNonNull(services.userService)
        builder.tv2ApiService = Objects.requireNonNull(services.tv2ApiService)

        // ApiComponent is read here for its playerApi value, which becomes the ValueCodec, and
        // read again below to be stored on the builder itself.
        val api = apiRegistry.getDependency(ApiComponent::class.java)

        builder.valueCodec = Objects.requireNonNull(api.playerApi)
        builder.configApi = Objects.requireNonNull(apiRegistry.getDependency(ConfigApi::class.java))
        builder.networkSettings = Objects.requireNonNull(apiRegistry.getDependency(NetworkSettings::class.java))
        builder.apiComponent = Objects.requireNonNull(apiRegistry.getDependency(ApiComponent::class.java))
        // findDependency is used only for these two values. They are not null-checked and later go
        // through InstanceFactory.createNullable, so the graph is still built when they are
        // absent.
        builder.multistreamPresentationApi = apiRegistry.findDependency(MultistreamPresentationApi::class.java)
        builder.sessionProvider = apiRegistry.findDependency(SessionProvider::class.java)
        builder.userService2 = Objects.requireNonNull(apiRegistry.getDependency(UserService2::class.java))

        // Every required dependency must have been supplied before the graph is wired
        Preconditions.checkBuilderRequirement(builder.context, Context::class.java)
        Preconditions.checkBuilderRequirement(builder.killSwitchProvider, KillSwitchProvider::class.java)
        Preconditions.checkBuilderRequirement(builder.tracker, Tracker::class.java)
        Preconditions.checkBuilderRequirement(builder.dispatchers, AppCoroutineDispatchers::class.java)
        // From here on, these checks repeat null checks that were already made when the values
        // were assigned above; the four checks before this line cover values that install never
        // assigns.
        Preconditions.checkBuilderRequirement(builder.configApi, ConfigApi::class.java)
        Preconditions.checkBuilderRequirement(builder.networkSettings, NetworkSettings::class.java)
        Preconditions.checkBuilderRequirement(builder.userService2, UserService2::class.java)
        Preconditions.checkBuilderRequirement(builder.contentService, ContentService::class.java)
        Preconditions.checkBuilderRequirement(builder.userService, UserService::class.java)
        Preconditions.checkBuilderRequirement(builder.playService, PlayService::class.java)
        Preconditions.checkBuilderRequirement(builder.tv2ApiService, Tv2ApiService::class.java)
        Preconditions.checkBuilderRequirement(builder.apiComponent, ApiComponent::class.java)
        Preconditions.checkBuilderRequirement(builder.valueCodec, ValueCodec::class.java)

        // Copied into locals once the checks have passed; multistreamPresentationApi and
        // sessionProvider may still be null here.
        val context = builder.context
        val killSwitchProvider = builder.killSwitchProvider
        val dispatchers = builder.dispatchers
        val configApi = builder.configApi
        val networkSettings = builder.networkSettings
        val userService2 = builder.userService2
        val multistreamPresentationApi = builder.multistreamPresentationApi
        val sessionProvider = builder.sessionProvider
        val contentService = builder.contentService
        val userService = builder.userService
        val playService = builder.playService
        val tv2ApiService = builder.tv2ApiService
        val valueCodec = builder.valueCodec

        // Wire the providers of the player component
        val multistreamPresentationFactory = InstanceFactory.createNullable(multistreamPresentationApi)
        // InstanceFactory.create rejects a null instance, unlike createNullable, so only values
        // that passed the checks are wrapped this way.
        val contentServiceFactory = InstanceFactory.create(contentService)
        val dispatchersFactory = InstanceFactory.create(dispatchers)
        // dispatchersFactory is shared: the same instance also feeds the user-service pair, so
        // both chains see one dispatchers value.
        val contentPairFactory = PairFactory(contentServiceFactory, dispatchersFactory, 7)
        val contentPairIndexed = IndexedFactory(contentPairFactory, 8)
        val contentProvider = SelectingProvider(contentPairIndexed, 13)
        val userService2Factory = InstanceFactory.create(userService2)
        val userService2Provider = SelectingProvider(userService2Factory, 9)
        val userService2Module = IndexedModuleFactory(userService2Provider, 11)
        // One contextFactory is reused by both the playback triple and the user-state triple.
        val contextFactory = IndexedFactory.create(InstanceFactory.create(context))
        val playServiceFactory = InstanceFactory.create(playService)
        val valueCodecFactory = InstanceFactory.create(valueCodec)
        // playbackFactory is the most shared node. It is an input to configFactory and is wrapped
        // separately by playbackModule, playbackBinding and playbackModuleProvider, so all of them
        // see the same context, play service and codec.
        val playbackFactory = TripleFactory(contextFactory, playServiceFactory, valueCodecFactory, 7)
        val playbackModule = IndexedModuleFactory(playbackFactory, 8)
        val playbackProvider = SelectingModuleProvider(playbackModule, 11)
        val networkSettingsFactory = InstanceFactory.create(networkSettings)
        val networkProvider = SelectingBindingProvider(networkSettingsFactory, 10)
        val configApiFactory = InstanceFactory.create(configApi)
        // These InstanceHolder.INSTANCE factories are taken as ready-made shared objects rather
        // than constructed here, as are the source and track ones below.
        val timeProviderFactory = TimeProviderFactory.InstanceHolder.INSTANCE
        val configDefaultsFactory = ConfigDefaultsFactory.InstanceHolder.INSTANCE
        // configFactory combines the config API, the time provider, the playback triple and the
        // config defaults. It is reused both by networkConfigFactory and, through configModule, by
        // the process manager.
        val configFactory = QuadFactory(configApiFactory, timeProviderFactory, playbackFactory, configDefaultsFactory, 5)
        val networkConfigFactory = PairModuleFactory(networkProvider, configFactory, 4)
        // networkConfigProvider is passed to all four process factories, as is contentProvider.
        val networkConfigProvider = SelectingProvider(networkConfigFactory, 11)
        val userServiceFactory = InstanceFactory.create(userService)
        val userServicePair = PairProvider(userServiceFactory, dispatchersFactory, 5)
        val userServiceBinding = SelectingBindingProvider(userServicePair, 13)
        val userServiceProvider = SelectingProvider(userServiceBinding, 14)
        val tv2ApiServiceFactory = InstanceFactory.create(tv2ApiService)
        val tv2ApiIndexed = IndexedFactory(tv2ApiServiceFactory, 6)
        // The same service is wrapped by two IndexedFactory layers before the binding provider;
        // the result reaches the process, group and manager factories.
        val tv2ApiReindexed = IndexedFactory(tv2ApiIndexed, 7)
        val tv2ApiProvider = SelectingBindingProvider(tv2ApiReindexed, 14)
        val sourceSelectorProvider = SelectingModuleProvider(SourceSelectorFactory.InstanceHolder.INSTANCE, 8)
        val sourceMapperProvider = SelectingProvider(SourceMapperFactory.InstanceHolder.INSTANCE, 12)
        val sourceFilterModule = IndexedModuleFactory(SourceFilterFactory.InstanceHolder.INSTANCE, 10)
        // contentServiceFactory starts two further chains here, so content reaches the process
        // factories through contentProvider, contentIndexed and contentModuleIndexed.
        val contentServiceProvider = SelectingProvider(contentServiceFactory, 7)
        val contentServiceModuleProvider = SelectingModuleProvider(contentServiceProvider, 6)
        val contentIndexed = IndexedFactory(contentServiceModuleProvider, 11)
        val contentModule = IndexedModuleFactory(contentServiceFactory, 6)
        val contentModuleProvider = SelectingProvider(contentModule, 10)
        val contentModuleIndexed = IndexedModuleFactory(contentModuleProvider, 12)
        // userService2Factory likewise feeds three chains: userService2Module, userService2Indexed
        // and the user-state triple.
        val userService2Selecting = SelectingProvider(userService2Factory, 8)
        val userService2Indexed = IndexedFactory(userService2Selecting, 10)
        val stateHolderIndexed = IndexedFactory(StateHolderFactory.InstanceHolder.INSTANCE, 9)
        val stateHolderProvider = SelectingBindingProvider(stateHolderIndexed, 15)
        // sessionProviderFactory may produce null, because sessionProvider came from
        // findDependency and was never checked.
        val sessionProviderFactory = InstanceFactory.createNullable(sessionProvider)
        val sessionProviderBinding = SelectingBindingProvider(sessionProviderFactory, 11)
        val sessionProviderModule = SelectingModuleProvider(sessionProviderBinding, 9)
        val killSwitchFactory = InstanceFactory.create(killSwitchProvider)
        val userStateProvider = TripleProvider(userService2Factory, contextFactory, killSwitchFactory, 3)
        val userStateModule = IndexedModuleFactory(userStateProvider, 9)
        val trackSelectorModule = IndexedModuleFactory(TrackSelectorFactory.InstanceHolder.INSTANCE, 13)
        // ProcessFactory takes seventeen providers as positional arguments, so any change must
        // keep their order matching its constructor's parameters.
        val processFactory = ProcessFactory(
            multistreamPresentationFactory, contentProvider, userService2Module, playbackProvider,
            networkConfigProvider, userServiceProvider, tv2ApiProvider, sourceSelectorProvider,
            sourceMapperProvider, sourceFilterModule, contentIndexed, contentModuleIndexed,
            userService2Indexed, stateHolderProvider, sessionProviderModule, userStateModule,
            trackSelectorModule
        )
        // playbackBinding and playbackIndexed are built only for ProcessGroupFactory, which takes
        // eight inputs, most of them shared with ProcessFactory.
        val playbackBinding = SelectingBindingProvider(playbackFactory, 12)
        val playbackIndexed = IndexedFactory(playbackBinding, 12)
        val trackMapperIndexed = IndexedFactory(TrackMapperFactory.InstanceHolder.INSTANCE, 13)
        val processGroupFactory = ProcessGroupFactory(
            contentProvider, playbackIndexed, networkConfigProvider, tv2ApiProvider,
            sessionProviderModule, contentIndexed, userService2Module, trackMapperIndexed
        )
        // playbackModuleBinding is shared by the process manager and the coordinator.
        val playbackModuleProvider = SelectingModuleProvider(playbackFactory, 7)
        val playbackModuleBinding = SelectingBindingProvider(playbackModuleProvider, 16)
        val configModule = IndexedModuleFactory(configFactory, 7)
        val configModuleProvider = SelectingModuleProvider(configModule, 10)
        val trackFilterProvider = SelectingModuleProvider(TrackFilterFactory.InstanceHolder.INSTANCE, 12)
        // ProcessManagerFactory draws on eleven providers; the config values reach it through both
        // configModuleProvider and networkConfigProvider.
        val processManagerFactory = ProcessManagerFactory(
            userService2Module, contentProvider, sourceSelectorProvider, userServiceProvider,
            playbackModuleBinding, networkConfigProvider, configModuleProvider, contentIndexed,
            contentModuleIndexed, tv2ApiProvider, trackFilterProvider
        )
        val trackSorterBinding = SelectingBindingProvider(TrackSorterFactory.InstanceHolder.INSTANCE, 17)
        // ProcessCoordinatorFactory needs only four inputs. Three are shared with the other
        // factories, and the track sorter binding is used by it alone.
        val processCoordinatorFactory = ProcessCoordinatorFactory(
            contentProvider, playbackModuleBinding, networkConfigProvider, trackSorterBinding
        )

        // PlayerComponent is assigned to a PlayerApi field, so it implements PlayerApi. The same
        // instance is stored in playerApi and handed to register.
        val component = PlayerComponent(processFactory, processGroupFactory, processManagerFactory, processCoordinatorFactory)
        playerApi = component
        apiRegistry.register(PlayerApi::class.java, component)
    }

    override fun unload() {

    }
}
