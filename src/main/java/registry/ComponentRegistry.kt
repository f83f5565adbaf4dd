/*
 * Plugs the profile screens into the SDK's library system. The class declares the libraries it
 * needs and adds the profiles core library, with the weather app's gateway, and the image plugin
 * as dependencies. On install it builds the profiles UI component into a static field. The builder
 * gets its context and session manager from the install block, and the other parts come from the
 * dependency registry. Reading component before install has run throws
 * UninitializedPropertyAccessException.
 */
package registry

import app.analytics.AnalyticsTracker
import app.analytics.EventTracker
import app.analytics3.SessionModule
import app.analytics3.UserService2
import app.authui.AuthUiApi
import app.authui.AuthUiLibrary
import app.authui.events.AuthUiEventsApi
import app.common.CommonApi
import app.image2.ImageApiPlugin
import app.image2.ImageLoaderApi
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryConfig
import app.library.LibraryDependency
import app.profiles.config.LayoutPreferences
import app.profiles2.ProfilesHostGateway
import app.profiles.di.ProfilesUiComponentImpl
import app.profiles2.ProfilesApi
import app.profiles2.ProfilesCoreLibrary
import authevents.AuthUiModule
import strings.StringModule
import strings.StringProvider

/**
 * The library that builds the profile screens' component (registered in the SDK session with a
 * [RegistryConfig]); the screens take their parts from [component] when they attach.
 */
class ComponentRegistry : Library {
    companion object {
        @JvmStatic
        lateinit var component: ProfilesUiComponentImpl
    }

    /**
     * A new set is built on each read.
     */
    override val dependencyTypes: Set<Class<out Library>>
        get() = setOf(
            ProfilesCoreLibrary::class.java, AuthUiLibrary::class.java, AuthUiModule::class.java, ImageApiPlugin::class.java,
            SessionModule::class.java, StringModule::class.java, EventTracker::class.java
        )

    /** The profiles component, with the weather app's gateway, and the image loading the screens use. */
    override val dependencies: List<LibraryDependency>
        get() = listOf(
            LibraryDependency(ProfilesCoreLibrary::class.java, ProfilesHostGateway()),
            LibraryDependency(ImageApiPlugin::class.java),
        )

    /**
     * A missing or non-RegistryConfig extra gives compactLayout false. The analytics tracker is
     * looked up with findDependency, unlike the other parts, which use getDependency.
     */
    override fun install(registry: DependencyRegistry, dependencyExtra: LibraryConfig?, block: (CommonApi) -> Unit) {
        val builder = ProfilesUiComponentImpl.Builder()
        // The block must run first, because it fills the builder's context and session manager
        // that the constructor below reads.
        block(builder)
        component = ProfilesUiComponentImpl(
            builder.context,
            builder.sessionManager,
            registry.getDependency(ProfilesApi::class.java),
            registry.getDependency(UserService2::class.java),
            registry.getDependency(AuthUiEventsApi::class.java),
            registry.getDependency(AuthUiApi::class.java),
            registry.getDependency(ImageLoaderApi::class.java),
            registry.findDependency(AnalyticsTracker::class.java),
            LayoutPreferences((dependencyExtra as? RegistryConfig)?.compactLayout ?: false),
            registry.getDependency(StringProvider::class.java),
        )
    }

    /**
     * Nothing is released; the component stays in the static field after unload.
     */
    override fun unload() = Unit
}
