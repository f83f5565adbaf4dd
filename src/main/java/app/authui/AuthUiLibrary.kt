/*
 * Builds and publishes the auth UI's dependency graph when the host installs this library. install
 * checks that the extra config is the expected events type, fills an AppComponent builder from
 * services found in the registry, and lets the caller adjust the builder before it is built. The
 * request factory from that component is stored and registered as AuthUiApi. The component's
 * injector becomes this object's Android injector, and the component is kept in a static field.
 * install must run before androidInjector or api are used.
 */
package app.authui

import app.analytics.AnalyticsTracker
import app.analytics3.UserService2 as UserService
import app.auth.api.AuthApi
import app.auth.api.PinAuthApi
import app.di2.AppComponent
import app.di2.AppComponentApi
import app.image2.ImageApiPlugin
import app.image2.ImageLoaderApi
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryDependency
import app.library.LibraryException
import app.library.LibraryConfig as LibraryExtra
import app.login.di.LoginScreensModule
import app.login.di.LoginComponent
import app.player.profile.ProfileEventListener
import app.analytics.EventTracker
import app.analytics3.SessionModule
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import app.authui.events.AuthUiEventsApi
import authevents.AuthUiModule
import strings.StringModule
import strings.StringProvider
import playrequest.PlayRequestComponent
import playrequest.PlayRequestLibrary
import playrequest.requestConfiguration
import dagger.android.HasAndroidInjector as AndroidInjectorOwner
import app.common.CommonApi as AppComponentBuilder

class AuthUiLibrary : Library, AndroidInjectorOwner {

    companion object {
        @JvmField
        var component: AppComponentApi? = null
    }

    /**
     * Assigned only in install, so androidInjector() called earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    lateinit var api: AuthUiApi

    /**
     * The getter builds a new four-entry list on each read.
     */
    override val dependencies: List<LibraryDependency> get() {
        return listOf(
            LibraryDependency(LoginScreensModule::class.java),
            LibraryDependency(AuthUiModule::class.java),
            LibraryDependency(ImageApiPlugin::class.java),
            LibraryDependency(StringModule::class.java)
        )
    }

    override val dependencyTypes: Set<Class<out Library>> =
        setOf(
            EventTracker::class.java,
            AuthUiModule::class.java,
            SessionModule::class.java,
            LoginScreensModule::class.java,
            AuthApi::class.java,
            ImageApiPlugin::class.java,
            StringModule::class.java,
            PlayRequestLibrary::class.java
        )

    override fun install(
        apiRegistry: DependencyRegistry,
        libraryExtra: LibraryExtra?,
        attachCommonApi: AppComponentBuilder.() -> Unit
    ) {
        // A null or wrongly typed extra aborts before anything is built, registered or assigned.
        if (libraryExtra !is AuthUiEvents)
            throw LibraryException("The `AuthUILibrary` requires an `AuthLabelsExtra`.", IllegalArgumentException(), 0)

        // also(attachCommonApi) runs the caller's extension on the builder just before build, so
        // the caller can set the common API parts.
        val component = AppComponent.Builder()
            .analytics(apiRegistry.findDependency(AnalyticsTracker::class.java))
            .authUIEvents(libraryExtra.events)
            .profileEventListener(apiRegistry.findDependency(ProfileEventListener::class.java))
            .userService(apiRegistry.getDependency(UserService::class.java))
            .pinAuthApi(apiRegistry.findDependency(PinAuthApi::class.java))
            .stringProvider(apiRegistry.getDependency(StringProvider::class.java))
            .authUiEventsApi(apiRegistry.getDependency(AuthUiEventsApi::class.java))
            .loginComponent(apiRegistry.getDependency(LoginComponent::class.java))
            .imageApi(apiRegistry.getDependency(ImageLoaderApi::class.java))
            .requestConfiguration(
                apiRegistry.getDependency(PlayRequestComponent::class.java).requestConfiguration
            )
            .also(attachCommonApi)
            .build()

        // Both fields are set before the registry and the static field see the component.
        api = component.createRequestFactory()
        dispatchingAndroidInjector = component.dispatchingInjector()
        apiRegistry.setDependency(AuthUiApi::class.java, api)
        AuthUiLibrary.component = component
    }

    override fun compareTo(other: Library): Int = super.compareTo(other)
    /**
     * Unloading leaves the static component and the registered api in place.
     */
    override fun unload() = Unit
    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector
}
