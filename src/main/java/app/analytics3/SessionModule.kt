/*
 * Wires the user, profile and viewing-session controllers by hand and publishes them to the
 * dependency registry. install first lets attachCommonApi fill a SessionComponentBuilder, copies
 * the required services out of the registry into it and verifies the builder. It then turns every
 * input into a provider and composes the factories into one graph. Two DelegateFactory
 * placeholders break the cycles in that graph, and no get() is called until both delegates are set
 * at the end. The resolved controllers are kept in properties, the session API is stored under
 * UserService2, and the three controllers are registered as Startables.
 */
package app.analytics3

import android.content.Context
import api.NetworkApiModule
import api.NetworkSettings
import app.account.AccountFactory
import app.account.ProfilesControllerFactory
import account.SeldenixUseCaseFactory
import app.api.SessionApiFactory
import app.appinfo.AppInfo
import app.auth.api.AuthApi
import app.auth.api.PinAuthApi
import app.checks.Preconditions
import app.common.HttpClientBuilder
import app.config.ConfigApi
import app.config.ConfigPlugin
import app.coroutines.DispatcherProvider
import app.device.DeviceFactory
import app.di.factory.ConfigFactory
import app.di.factory.DataFactory
import app.di3.ApiComponent
import app.error.ErrorListener
import app.error.ErrorReporter
import app.factory2.InteractorFactory
import app.factory2.RepositoryFactory
import app.factory2.ServicePairFactory
import app.inject.Provider
import app.killswitch.KillSwitchFactory
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryContext
import app.library.LibraryDependency
import app.library.Startable
import app.logging.Logger
import app.login.LoginApi
import app.mappers.ConfigMapperFactory
import app.mappers.ProfileMapperFactory
import app.mappers.SessionMapperFactory
import app.mappers.UserDataMapperFactory
import app.mappers.UserDetailsMapperFactory
import app.mappers.UserFieldMapperFactory
import app.mappers.UserMapperFactory
import app.playback.PlaybackData
import app.player.PlayerApi
import app.profiles.ProfilesFactory
import app.provider.CachedProvider
import app.provider.DelegateFactory
import app.provider.InstanceFactory
import app.session.SessionComponentBuilder
import app.time.TimeProviderFactory
import app.user.ProfileService
import app.user.UserApi
import app.user.UserApiExtension
import app.user.UserApiExtensionFactory
import app.user.UserApiFactory
import app.userdata.UserDataFactory
import app.userdata.UserDataProviderFactory
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.user.UserService
import playrequest.PlayRequestComponent
import playrequest.PlayRequestLibrary
import playrequest.playbackData
import playrequest.services
import app.di3.loginApi
import app.di3.playerApi
import ui2.ProviderPair
import ui2.ProviderTriple
import java.util.Objects

class SessionModule : Library {

    /**
     * Assigned only inside install and then published under UserService2; reading it before
     * install has run throws UninitializedPropertyAccessException.
     */
    private lateinit var api: UserService2
    /**
     * These three can be read publicly but only install writes them, so they stay uninitialized
     * until install finishes. They hold the same cached instances that were handed to the rest of
     * the graph.
     */
    lateinit var userController: UserApi
        private set
    lateinit var profilesController: ProfileService
        private set
    lateinit var viewingSessionController: UserApiExtension
        private set

    /**
     * The registry must hold PlayRequestComponent, ApiComponent, ConfigApi and NetworkSettings,
     * which are read with getDependency and null-checked. PinAuthApi and ErrorListener are
     * optional: they are read with findDependency and later wrapped with createNullable.
     */
    override fun install(
        apiRegistry: DependencyRegistry,
        libraryContext: LibraryContext,
        attachCommonApi: (HttpClientBuilder) -> Unit,
    ) {
        val builder = SessionComponentBuilder(null)
        // This has to run before the checks below. context, appInfo, dispatcherProvider and logger
        // are not assigned anywhere else in this method, so the builder must receive them through
        // this callback.
        attachCommonApi.invoke(builder)
        val playRequest = apiRegistry.getDependency(PlayRequestComponent::class.java)
        val profilesServiceInstance = playRequest.services.profiles()
        // Each required service is null-checked as it is read. If one is missing, the method fails
        // here with a NullPointerException instead of later inside a factory.
        Objects.requireNonNull(profilesServiceInstance)
        builder.profilesService = profilesServiceInstance
        val productsServiceInstance = playRequest.services.products()
        Objects.requireNonNull(productsServiceInstance)
        builder.productsService = productsServiceInstance
        val userServiceInstance = playRequest.services.users()
        Objects.requireNonNull(userServiceInstance)
        builder.userService = userServiceInstance
        val playbackDataInstance = playRequest.playbackData
        Objects.requireNonNull(playbackDataInstance)
        builder.playbackData = playbackDataInstance
        val apiComponent = apiRegistry.getDependency(ApiComponent::class.java)
        val loginApiInstance = apiComponent.loginApi
        Objects.requireNonNull(loginApiInstance)
        builder.loginApi = loginApiInstance
        val playerApiInstance = apiComponent.playerApi
        Objects.requireNonNull(playerApiInstance)
        builder.playerApi = playerApiInstance
        val configApiInstance = apiRegistry.getDependency(ConfigApi::class.java)
        Objects.requireNonNull(configApiInstance)
        builder.configApi = configApiInstance
        val networkSettingsInstance = apiRegistry.getDependency(NetworkSettings::class.java)
        Objects.requireNonNull(networkSettingsInstance)
        builder.networkSettings = networkSettingsInstance
        // These two are the only builder inputs left out of the requirement checks below, so they
        // may stay null.
        builder.pinAuthApi = apiRegistry.findDependency(PinAuthApi::class.java)
        builder.errorListener = apiRegistry.findDependency(ErrorListener::class.java)

        // Every required builder field is checked before any of them is copied out, including the
        // four that arrive only through attachCommonApi.
        Preconditions.checkBuilderRequirement(builder.context, Context::class.java)
        Preconditions.checkBuilderRequirement(builder.appInfo, AppInfo::class.java)
        Preconditions.checkBuilderRequirement(builder.dispatcherProvider, DispatcherProvider::class.java)
        Preconditions.checkBuilderRequirement(builder.logger, Logger::class.java)
        Preconditions.checkBuilderRequirement(builder.configApi, ConfigApi::class.java)
        Preconditions.checkBuilderRequirement(builder.networkSettings, NetworkSettings::class.java)
        Preconditions.checkBuilderRequirement(builder.profilesService, ProfilesService::class.java)
        Preconditions.checkBuilderRequirement(builder.productsService, ProductsService::class.java)
        Preconditions.checkBuilderRequirement(builder.userService, UserService::class.java)
        Preconditions.checkBuilderRequirement(builder.playbackData, PlaybackData::class.java)
        Preconditions.checkBuilderRequirement(builder.loginApi, LoginApi::class.java)
        Preconditions.checkBuilderRequirement(builder.playerApi, PlayerApi::class.java)

        val context = builder.context
        val dispatcherProvider = builder.dispatcherProvider
        val configApi = builder.configApi
        val networkSettings = builder.networkSettings
        val profilesService = builder.profilesService
        val productsService = builder.productsService
        val userService = builder.userService
        val playbackData = builder.playbackData
        val loginApi = builder.loginApi
        val playerApi = builder.playerApi
        val pinAuthApi = builder.pinAuthApi
        val errorListener = builder.errorListener

        // Builds the object graph by hand, wrapping shared providers so they create their value once
        Objects.requireNonNull(context, "instance cannot be null")
        val contextProvider = InstanceFactory(context)
        Objects.requireNonNull(playerApi, "instance cannot be null")
        val playerApiProvider = InstanceFactory(playerApi)
        // deviceProvider feeds the device service, both profile factories and SessionApiFactory,
        // so contextProvider and playerApiProvider must be created before it.
        val deviceProvider = DeviceFactory(contextProvider, playerApiProvider, 1)
        val deviceServiceProvider = ServiceFactory(deviceProvider, 7)
        Objects.requireNonNull(profilesService, "instance cannot be null")
        val profilesServiceProvider = InstanceFactory(profilesService)
        Objects.requireNonNull(dispatcherProvider, "instance cannot be null")
        val dispatcherProviderProvider = InstanceFactory(dispatcherProvider)
        val profileMapper = ProfileMapperFactory.InstanceHolder.INSTANCE
        val timeProvider = TimeProviderFactory.InstanceHolder.INSTANCE
        val profilesProvider = ProfilesFactory(
            profilesServiceProvider, profileMapper, deviceProvider, dispatcherProviderProvider, timeProvider, 1
        )
        val profileDataProvider = DataFactory(deviceProvider, profilesServiceProvider, 2)
        var profilesControllerProvider: Provider<ProfileService> = ProfilesControllerFactory(
            timeProvider, deviceServiceProvider, profilesProvider, profileDataProvider, dispatcherProviderProvider
        )
        // The provider is wrapped only when it is not already cached, so a second CachedProvider
        // is never stacked on top. The same check recurs for the auth, kill-switch, user and
        // viewing-session providers.
        if (profilesControllerProvider !is CachedProvider<*>) {
            profilesControllerProvider = CachedProvider(profilesControllerProvider)
        }
        // authProvider is shared by the auth/error pair, the user data repository, UserApiFactory
        // and SessionApiFactory, so caching it gives all of them one instance.
        var authProvider: Provider<*> = ConfigFactory(contextProvider, playerApiProvider, 3)
        if (authProvider !is CachedProvider<*>) {
            authProvider = CachedProvider(authProvider)
        }
        Objects.requireNonNull(loginApi, "instance cannot be null")
        val loginApiProvider = InstanceFactory(loginApi)
        Objects.requireNonNull(playbackData, "instance cannot be null")
        val playbackDataProvider = InstanceFactory(playbackData)
        // createNullable accepts an absent ErrorListener, whereas each plain InstanceFactory call
        // here is preceded by a requireNonNull.
        val errorListenerProvider = InstanceFactory.createNullable(errorListener)
        val authErrorProvider = ServicePairFactory(authProvider, errorListenerProvider, 1)
        Objects.requireNonNull(userService, "instance cannot be null")
        val userServiceProvider = InstanceFactory(userService)
        val userMapper = UserMapperFactory.InstanceHolder.INSTANCE
        val userDetailsMapper = UserDetailsMapperFactory.InstanceHolder.INSTANCE
        val userMapperPair = ProviderPair(userMapper, userDetailsMapper, 1)
        // Cached so UserController and UserSessionRepository share one UserRefreshUseCase: the
        // repository gives it the session mapping that the controller's refreshSession uses.
        val userDetailsProvider = CachedProvider(ProviderPair(userServiceProvider, userMapperPair, 3))
        val userDataMapper = UserDataMapperFactory.InstanceHolder.INSTANCE
        val userDataProvider = ProviderPair(userServiceProvider, userDataMapper, 4)
        // accountProvider is reused by the account data factory, the user field provider and the
        // provider triple below.
        val accountProvider = AccountFactory(userMapper, 4)
        val accountDataProvider = DataFactory(userServiceProvider, accountProvider, 3)
        Objects.requireNonNull(productsService, "instance cannot be null")
        val productsServiceProvider = InstanceFactory(productsService)
        val productsProvider = RepositoryFactory(productsServiceProvider, 2)
        val userDataRepositoryProvider = UserDataFactory(
            authProvider, userDataProvider, accountDataProvider, userDetailsProvider, productsProvider, timeProvider, 0
        )
        val userFieldMapper = UserFieldMapperFactory.InstanceHolder.INSTANCE
        val userFieldProvider = UserDataProviderFactory(userServiceProvider, accountProvider, userFieldMapper, 0)
        val userServiceFactoryProvider = ServiceFactory(userServiceProvider, 4)
        val userAccountFieldProvider = ProviderTriple(userServiceProvider, accountProvider, userFieldMapper, 5)
        val userRepositoryProvider = RepositoryFactory(userServiceProvider, 4)
        val timeServiceProvider = ServiceFactory(timeProvider, 8)
        Objects.requireNonNull(configApi, "instance cannot be null")
        val configApiProvider = InstanceFactory(configApi)
        val configMapper = ConfigMapperFactory.InstanceHolder.INSTANCE
        val configProvider = ConfigFactory(configApiProvider, configMapper, 6)
        Objects.requireNonNull(networkSettings, "instance cannot be null")
        val networkSettingsProvider = InstanceFactory(networkSettings)
        val pinAuthApiProvider = InstanceFactory.createNullable(pinAuthApi)
        // This is a placeholder for the user controller. KillSwitchFactory needs it, while
        // UserApiFactory needs killSwitchProvider, so the provider is created empty here and
        // filled at setDelegate once UserApiFactory exists.
        val userControllerProvider = DelegateFactory<UserApi>()
        val killSwitchFactory: Provider<*> = KillSwitchFactory(
            playbackDataProvider, pinAuthApiProvider, userControllerProvider, errorListenerProvider, 1
        )
        val killSwitchProvider: Provider<*> = if (killSwitchFactory is CachedProvider<*>) {
            killSwitchFactory
        } else {
            CachedProvider(killSwitchFactory)
        }
        // killSwitchProvider is among these arguments and itself reads userControllerProvider,
        // which closes the cycle that the placeholder above breaks.
        val userApiFactory: Provider<UserApi> = UserApiFactory(
            authProvider,
            loginApiProvider,
            playbackDataProvider,
            authErrorProvider,
            userDetailsProvider,
            userDataRepositoryProvider,
            userFieldProvider,
            userServiceFactoryProvider,
            userAccountFieldProvider,
            userRepositoryProvider,
            timeServiceProvider,
            configProvider,
            dispatcherProviderProvider,
            timeProvider,
            networkSettingsProvider,
            killSwitchProvider,
            errorListenerProvider,
        )
        // After this call userControllerProvider resolves to one cached UserApi. The kill switch,
        // the service pair, the session API and the viewing-session factory therefore all share
        // the controller that install exposes.
        DelegateFactory.setDelegate(
            userControllerProvider,
            if (userApiFactory !is CachedProvider<*>) CachedProvider(userApiFactory) else userApiFactory
        )
        val seldenixProvider = SeldenixUseCaseFactory(userServiceProvider, 4)
        val userControllerServiceProvider = ServicePairFactory(userServiceProvider, userControllerProvider, 3)
        // This is a second placeholder. sessionConfigProvider needs the session API, while
        // SessionApiFactory needs sessionConfigProvider and sessionConfigPair, so apiProvider is
        // filled only after both exist.
        val apiProvider = DelegateFactory<UserService2>()
        val sessionConfigProvider = ConfigFactory(dispatcherProviderProvider, apiProvider, 4)
        val sessionConfigPair = ProviderPair(configApiProvider, sessionConfigProvider, 2)
        val interactorProvider = InteractorFactory(userServiceProvider, 5)
        // Here the cache comes from CachedProvider.provider rather than from the is-check used for
        // the other providers.
        DelegateFactory.setDelegate(
            apiProvider,
            CachedProvider.provider(
                SessionApiFactory(
                    profilesControllerProvider,
                    userControllerProvider,
                    seldenixProvider,
                    userControllerServiceProvider,
                    sessionConfigProvider,
                    sessionConfigPair,
                    interactorProvider,
                    authProvider,
                    dispatcherProviderProvider,
                    deviceProvider,
                    killSwitchProvider,
                    pinAuthApiProvider,
                )
            )
        )
        val sessionMapper = SessionMapperFactory.InstanceHolder.INSTANCE
        val sessionMapperPair = ProviderPair(userServiceProvider, sessionMapper, 5)
        val viewingSessionFactory: Provider<UserApiExtension> = UserApiExtensionFactory(
            userControllerProvider, contextProvider, timeProvider, sessionMapperPair, dispatcherProviderProvider, 0
        )
        val viewingSessionProvider = if (viewingSessionFactory !is CachedProvider<*>) {
            CachedProvider(viewingSessionFactory)
        } else {
            viewingSessionFactory
        }
        // Resolution starts only now that both delegates are set. Because the providers are
        // cached, these calls return the same objects that were wired into one another; for
        // example, userController is the instance the session API and the kill switch received.
        api = apiProvider.get()
        userController = userControllerProvider.get()
        profilesController = profilesControllerProvider.get()
        viewingSessionController = viewingSessionProvider.get()
        // The session API is published for other libraries under UserService2, besides being kept
        // in the private field.
        apiRegistry.setDependency(
            UserService2::class.java, api
        )
        // The controllers are registered only after all three have been resolved.
        val dependencies = arrayOf<Startable>(userController, profilesController, viewingSessionController)
        apiRegistry.register(*dependencies)
    }

    /**
     * A new set is built on every read. It names five library types, while dependencies below
     * wraps only ConfigPlugin and NetworkApiModule.
     */
    override val dependencyTypes: Set<Class<out Library>> get() {
        return setOf(
            ConfigPlugin::class.java,
            NetworkApiModule::class.java,
            AuthApi::class.java,
            PlayRequestLibrary::class.java,
            ErrorReporter::class.java
        )
    }

    override val dependencies: List<LibraryDependency> get() {
        return listOf(
            LibraryDependency(ConfigPlugin::class.java),
            LibraryDependency(NetworkApiModule::class.java)
        )
    }

    /**
     * unload leaves the properties set by install untouched.
     */
    override fun unload() {
    }
}
