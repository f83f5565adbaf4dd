package app.profiles.di

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.authui.AuthUiApi
import app.authui.events.AuthUiEventsApi
import app.image2.ImageLoaderApi
import app.profiles.ProfilesViewModel
import app.profiles.StateViewModel
import app.profiles.config.LayoutPreferences
import app.profiles2.ProfilesApi
import component.ComponentBuilder
import javax.inject.Provider
import profile.state.ProfileMapper
import profile.state.SessionInfo
import session.SessionManager
import strings.StringProvider
import viewmodel.factory.ViewModelFactory

/**
 * The profile screens' component (ComponentRegistry builds it): what ProfilesActivity, the profile
 * selector and the kids-profile question take when they attach, under the names each reads.
 */
class ProfilesUiComponentImpl(
    val appContext: Context,
    val sessionManager: SessionManager,
    val profilesApi: ProfilesApi,
    val userService: UserService2,
    val repository: AuthUiEventsApi,
    val authUiApi: AuthUiApi,
    val imageLoaderApi: ImageLoaderApi,
    val sessionStore: AnalyticsTracker?,
    val layoutPreferences: LayoutPreferences,
    val settings: StringProvider,
) {
    val analyticsProfilesPicker: AnalyticsTracker? get() = sessionStore
    /** The profile editor's name for the image loading. */
    val storageModule: ImageLoaderApi get() = imageLoaderApi

    /** A new factory each time, as each screen asks; it builds the profile selector's view model. */
    fun viewModelFactory() = ViewModelFactory(
        mapOf(
            ProfilesViewModel::class.java to Provider { ProfilesViewModel(sessionManager, profilesApi, repository, sessionStore, userService) },
            StateViewModel::class.java to Provider { StateViewModel(profilesApi.profileSelector.getPlayer()) },
        )
    )

    /** Takes the application context and the session manager from the SDK session's builder hook. */
    class Builder : ComponentBuilder, ProfileMapper<Any> {
        lateinit var context: Context
        lateinit var sessionManager: SessionManager

        override fun setContext(context: Context): Any = apply { this.context = context }

        override fun map(sessionManager: SessionManager): Any = apply { this.sessionManager = sessionManager }

        override fun map(sessionInfo: SessionInfo): Any = this
    }
}
