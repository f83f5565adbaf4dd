/*
 * Installs the player into a dependency registry by building a Dagger component from the given
 * extras and from APIs already registered, then publishing the built player as PlayerApi. Config,
 * network settings and the API component are fetched with getDependency and cast to non-null
 * types. The session provider and analytics are fetched with findDependency and may be null.
 * Install must run before api is read.
 */
package app.playerapi

import app.config.ConfigApi
import app.config.ConfigPlugin
import app.di3.ApiComponent
import app.di3.ApiModule
import app.library.DependencyExtra
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryDependency
import app.playback.AppComponentBuilder
import app.playerapi.di.DaggerAppComponent
import app.session4.SessionListener
import app.session4.SessionProvider
import api.NetworkApiModule
import api.NetworkSettings
import analytics2.AnalyticsApi
import player.playback.events.PlaybackObserver

class PlayerApiComponent : PlaybackObserver {

    lateinit var api: PlayerApi

    override fun install(
        apiRegistry: DependencyRegistry,
        dependencyExtra: DependencyExtra?,
        attachCommonApi: (AppComponentBuilder) -> Unit
    ) {
        // Falls back to default extras when none are given or they are another type, so a null
        // extra yields the user agent ExampleAndroidPlayer.
        val extras = dependencyExtra as? ExoPlayerExtras ?: ExoPlayerExtras()
        val component = DaggerAppComponent.builder()
            .cacheBuilder(extras)
            .extraSet(extras.libraryConfig)
            .networkModule(apiRegistry.getDependency(ConfigApi::class.java) as ConfigApi)
            .adsModule(apiRegistry.getDependency(NetworkSettings::class.java) as NetworkSettings)
            .componentsModule(apiRegistry.getDependency(ApiComponent::class.java) as ApiComponent)
            .analyticsModule(apiRegistry.findDependency(SessionProvider::class.java) as SessionProvider?)
            .clientModule(extras.playerScopeExceptionHandler)
            .trackingModule(apiRegistry.findDependency(AnalyticsApi::class.java))
            .also {
                // Lets the caller add its shared modules to the builder before build runs.
                attachCommonApi(it)
            }
            .build()

        // api is lateinit, so reading it before install throws.
        api = component.providePlayer()
        apiRegistry.setDependency(PlayerApi::class.java, api)
        // The player's analytics starts and stops with the SDK session.
        component.provideTracking()?.let { apiRegistry.register(it) }
    }

    /**
     * Names four library types, including the session listener and API module, while dependencies
     * names only the config and network ones.
     */
    override val dependencyTypes: Set<Class<out Library>>
        get() {
            return setOf(
                ConfigPlugin::class.java,
                NetworkApiModule::class.java,
                SessionListener::class.java,
                ApiModule::class.java
            )
        }

    override val dependencies: List<LibraryDependency>
        get() {
            return listOf(
                LibraryDependency(ConfigPlugin::class.java),
                LibraryDependency(NetworkApiModule::class.java)
            )
        }

    /**
     * Unloading releases nothing.
     */
    override fun unload() = Unit
}
