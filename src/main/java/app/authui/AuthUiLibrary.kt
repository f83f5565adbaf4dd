package app.authui

import app.analytics.AnalyticsTracker
import app.analytics3.UserService
import app.auth.api.AuthApi
import app.auth.api.PinAuthApi
import app.config.ConfigPlugin
import app.di2.AppComponent
import app.di2.AppComponentApi
import app.image2.ImageApiPlugin
import app.image2.ImageLoaderApi
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryDependency
import app.library.LibraryException
import app.library.LibraryExtra
import app.login.di.LoginApiModule
import app.login.di.LoginComponent
import app.player.profile.ProfileEditorListener
import app.player.profile.ProfileEventListener
import app.analytics.EventTracker
import app.analytics3.SessionModule
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import locale.localeDependency
import authevents.AuthUiEventsApi
import authevents.AuthUiModule
import strings.StringModule
import strings.StringProvider
import playrequest.PlayRequestComponent
import playrequest.PlayRequestLibrary
import injection.AndroidInjectorOwner
import commonapi.AppComponentBuilder

class AuthUiLibrary : Library, AndroidInjectorOwner {

    companion object {
        @JvmField
        var component: AppComponentApi? = null
    }

    /**
     * Both lateinit, so calling androidInjector() before install throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    lateinit var api: AuthUiApi

    override fun getDependencies(): List<LibraryDependency> {
        return listOf(
            LibraryDependency(LoginApiModule::class.java),
            LibraryDependency(AuthUiModule::class.java),
            LibraryDependency(ImageApiPlugin::class.java),
            localeDependency()
        )
    }

    override val dependencyTypes: Set<Class<out Library>> =
        setOf(
            ConfigPlugin::class.java,
            ProfileEditorListener::class.java,
            EventTracker::class.java,
            AuthUiModule::class.java,
            SessionModule::class.java,
            LoginApiModule::class.java,
            AuthApi::class.java,
            ImageApiPlugin::class.java,
            StringModule::class.java,
            ConfigPlugin::class.java,
            PlayRequestLibrary::class.java
        )

    override fun install(
        apiRegistry: DependencyRegistry,
        libraryExtra: LibraryExtra?,
        attachCommonApi: AppComponentBuilder.() -> Unit
    ) {
        // A null extra fails this check too. The smart cast that follows lets libraryExtra.events
        // be read below.
        if (libraryExtra !is AuthUiEvents)
            throw LibraryException("The `AuthUILibrary` requires an `AuthLabelsExtra`.")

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

        // Both fields are assigned before AuthUiApi is registered and the static component is set.
        // Anything that reads them after this method returns finds them initialised.
        api = component.createRequestFactory()
        dispatchingAndroidInjector = component.dispatchingInjector()
        apiRegistry.setDependency(AuthUiApi::class.java, api)
        AuthUiLibrary.component = component
    }

    /**
     * Uses the Library interface's default ordering.
     */
    override fun compareTo(other: Library): Int = super.compareTo(other)
    override fun unload() = Unit
    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector
}
