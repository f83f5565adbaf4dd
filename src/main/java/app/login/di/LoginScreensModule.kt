package app.login.di

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.auth.api.PinAuthApi
import app.auth3.ForgotPasswordViewModel
import app.common.CommonApi
import app.config.ConfigApi
import app.coroutines.AppCoroutineDispatchers
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryConfig
import app.login.DefaultWelcomeViewModel
import app.player.profile.ProfileEventListener
import app.registration.model.RegistrationViewModel
import app.util.Validators
import authui.base.AuthUiPresenter
import component.ComponentBuilder
import javax.inject.Provider
import login4.DefaultLoginViewModel
import login4.LoginResultProcessor
import profile.state.ProfileMapper
import profile.state.ResponseMapper
import session.SessionManager
import strings.StringProvider
import welcome.WelcomeViewModel

/**
 * The sign-in screens' view models in the SDK session (LoginComponent). LoginApiModule, which
 * wires them through some 45 factories that no file holds, is not in the build; this hand-written
 * component builds those of the screens in the build (welcome, password login, forgot password,
 * registration)
 * from the session's services, each through app.viewmodel.ViewModelFactory (the LoginComponent
 * implementation), so each screen gets its own.
 */
class LoginScreensModule : Library {
    lateinit var api: LoginComponent

    override val dependencyTypes: Set<Class<out Library>>
        get() = setOf(strings.StringModule::class.java)

    override fun install(registry: DependencyRegistry, dependencyExtra: LibraryConfig?, block: (CommonApi) -> Unit) {
        val builder = Builder()
        block(builder)
        val userService = Provider { registry.getDependency<UserService2>(UserService2::class.java)!! }
        val strings = Provider { registry.getDependency<StringProvider>(StringProvider::class.java)!! }
        val analytics = Provider { registry.findDependency<AnalyticsTracker>(AnalyticsTracker::class.java) }
        val config = Provider { registry.getDependency<ConfigApi>(ConfigApi::class.java)!! }
        val profileEvents = Provider { registry.findDependency<ProfileEventListener>(ProfileEventListener::class.java) }
        val pinAuthApi = Provider { registry.findDependency<PinAuthApi>(PinAuthApi::class.java) }
        val providers: Map<Class<*>, Provider<*>> = mapOf(
            WelcomeViewModel::class.java to Provider {
                DefaultWelcomeViewModel(userService.get(), Validators(), strings.get(), config.get())
            },
            AuthUiPresenter::class.java to Provider {
                DefaultLoginViewModel(
                    userService.get(), analytics.get(), Validators(), builder.sessionManager, strings.get(),
                    LoginResultProcessor(userService.get(), analytics.get(), profileEvents.get(), strings.get()),
                    builder.dispatchers, pinAuthApi.get()
                )
            },
            ForgotPasswordViewModel::class.java to Provider {
                login3.LoginViewModel(userService.get(), Validators(), analytics.get(), strings.get())
            },
            RegistrationViewModel::class.java to Provider {
                app.registration3.RegistrationViewModel(strings.get(), userService.get(), analytics.get(), Validators())
            },
            // Issue 25: edit user, edit password, consent, phone verification.
            app.auth2.AuthController::class.java to Provider {
                login2.LoginViewModel(strings.get(), userService.get(), analytics.get(), Validators())
            },
            viewmodel.ParentalControlViewModel::class.java to Provider {
                app.verification.PhoneVerificationViewModel(strings.get(), userService.get(), analytics.get(), builder.sessionManager)
            },
            app.login.state.LoginViewModel::class.java to Provider {
                app.consent.ConsentEditViewModel(userService.get(), builder.sessionManager, strings.get(), core.providers.DefaultErrorResolver())
            }
        )
        api = app.viewmodel.ViewModelFactory(viewmodel.factory.ViewModelFactory(providers))
        registry.setDependency(LoginComponent::class.java, api)
    }

    override fun unload() = Unit

    /** Receives the application's context, the session and the dispatchers from the session's builder hook. */
    private class Builder : ComponentBuilder, ProfileMapper<Any>, ResponseMapper<Any> {
        lateinit var context: Context
        lateinit var sessionManager: SessionManager
        lateinit var dispatchers: AppCoroutineDispatchers

        override fun setContext(context: Context): Any = apply { this.context = context }

        override fun map(sessionManager: SessionManager): Any = apply { this.sessionManager = sessionManager }

        override fun map(sessionInfo: profile.state.SessionInfo): Any = this

        override fun map(dispatchers: AppCoroutineDispatchers): Any = apply { this.dispatchers = dispatchers }
    }
}
