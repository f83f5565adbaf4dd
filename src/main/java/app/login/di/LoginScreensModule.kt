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
import app.presentation.SeldenixViewModel
import preferences.PreferencesViewModel
import app.terms.TermsUpdateView
import playrequest.PlayRequestComponent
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
 * registration, its confirmation, the updated terms, the web page)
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
        val requestConfiguration = Provider {
            registry.getDependency<PlayRequestComponent>(PlayRequestComponent::class.java)!!.getRequestConfiguration()
        }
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
            // The parental screens (the PIN check).
            app.login.model2.LoginViewModel::class.java to Provider {
                app.auth.parental.ParentalControlViewModel(
                    strings.get(), registry.getDependency(playrequest.PlayRequestComponent::class.java).getServices().getUserService(),
                    userService.get(), analytics.get(), builder.sessionManager
                )
            },
            // A12 PIN select, A13 parental settings.
            app.auth6.AuthPinViewModel::class.java to Provider { app.auth6.AuthPinViewModel(userService.get(), analytics.get(), strings.get()) },
            app.otp.AuthPresenter::class.java to Provider { auth4.AuthViewModel(userService.get(), analytics.get(), strings.get()) },
            // The multistream offer: the products service and the purchase site's
            // address from the play-request component.
            passwordedit.PasswordEditState::class.java to Provider {
                val playRequest = registry.getDependency<playrequest.PlayRequestComponent>(playrequest.PlayRequestComponent::class.java)!!
                app.multistream.presentation.MultistreamViewModel(
                    app.multistream.presentation.SeldenixRepository(
                        builder.sessionManager, playRequest.getServices().products(), pricing.PriceFormatter(strings.get()),
                        app.seldenix.SeldenixUriFormatter(config.get(), playRequest.getRequestConfiguration(), builder.sessionInfo)
                    ),
                    Provider { app.multistream.presentation.MultistreamStringProvider(strings.get()) }, analytics.get()
                )
            },
            // The purchase screen: the product and its price from the products
            // service, the purchase with the stored card, the purchase site's link.
            app.seldenix.PaymentViewModel::class.java to Provider {
                val playRequest = registry.getDependency<playrequest.PlayRequestComponent>(playrequest.PlayRequestComponent::class.java)!!
                val products = playRequest.getServices().products()
                app.fenlaro.SeldenixViewModel(
                    app.fenlaro.SeldenixStateUseCase(
                        builder.sessionManager, userService.get(), products, pricing.PriceFormatter(strings.get()),
                        app.seldenix.SeldenixUriFormatter(config.get(), playRequest.getRequestConfiguration(), builder.sessionInfo)
                    ),
                    app.fenlaro.PurchaseDependencies(userService.get(), products),
                    app.fenlaro.ResolverSet(
                        app.fenlaro.TitleFormatter(strings.get()), app.fenlaro.ConfirmButtonFormatter(strings.get()),
                        app.fenlaro.CardFormatter(strings.get()), app.fenlaro.BottomTextFormatter(strings.get())
                    ),
                    app.fenlaro.SeldenixAnalytics(analytics.get(), builder.sessionInfo)
                )
            },
            // The registration's confirmation, its purchase link from the config and the
            // account settings' redirect address.
            SeldenixViewModel::class.java to Provider {
                app.confirmation.ConfirmationViewModel(
                    app.seldenix.SeldenixUriFormatter(config.get(), requestConfiguration.get(), builder.sessionInfo)
                )
            },
            // The web page with the token (WebviewActivity).
            PreferencesViewModel::class.java to Provider { app.auth.DefaultWebViewModel(userService.get()) },
            // The updated terms: GET terms and POST user/terms/{type} through the account service.
            TermsUpdateView::class.java to Provider {
                auth.terms.DefaultTermsUpdatedViewModel(
                    auth.terms.UserAcceptTermsUseCase(
                        userService.get(),
                        registry.getDependency<PlayRequestComponent>(PlayRequestComponent::class.java)!!.getServices().getUserService(),
                        builder.dispatchers
                    ),
                    analytics.get()
                )
            },
            // Edit user, edit password, consent, phone verification.
            app.auth2.AuthController::class.java to Provider {
                login2.LoginViewModel(strings.get(), userService.get(), analytics.get(), Validators())
            },
            viewmodel.ParentalControlViewModel::class.java to Provider {
                app.verification.PhoneVerificationViewModel(strings.get(), userService.get(), analytics.get(), builder.sessionManager)
            },
            app.login.state.LoginViewModel::class.java to Provider {
                app.consent.ConsentEditViewModel(userService.get(), builder.sessionManager, strings.get(), core.providers.DefaultErrorResolver())
            },
            // Portal login through the sign-in service (PinAuthApi, registered by Auth0Extension).
            no.tv2.android.lib.auth.presentation.login.portal.PortalLoginViewModel::class.java to Provider {
                app.login2.DefaultPortalLoginViewModel(
                    userService.get(), builder.sessionManager, pinAuthApi.get(),
                    LoginResultProcessor(userService.get(), analytics.get(), profileEvents.get(), strings.get()),
                    builder.dispatchers, requestConfiguration
                )
            },
            // The edit-user form.
            profile.viewmodel.ProfileViewModel::class.java to Provider {
                app.registration.RegistrationViewModel(strings.get(), userService.get(), analytics.get(), Validators())
            }
        )
        api = app.viewmodel.ViewModelFactory(viewmodel.factory.ViewModelFactory(providers))
        registry.setDependency(LoginComponent::class.java, api)
        // The analytics user follows the session's login state; the SDK session starts
        // the presenter when the app comes to the foreground (LoginApiModule's startable).
        analytics.get()?.let {
            registry.registerStartables(app.auth.session.AuthSessionPresenter(builder.sessionManager, userService.get(), it))
        }
    }

    override fun unload() = Unit

    /** Receives the application's context, the session and the dispatchers from the session's builder hook. */
    private class Builder : ComponentBuilder, ProfileMapper<Any>, ResponseMapper<Any> {
        lateinit var context: Context
        lateinit var sessionManager: SessionManager
        lateinit var dispatchers: AppCoroutineDispatchers
        lateinit var sessionInfo: profile.state.SessionInfo

        override fun setContext(context: Context): Any = apply { this.context = context }

        override fun map(sessionManager: SessionManager): Any = apply { this.sessionManager = sessionManager }

        override fun map(sessionInfo: profile.state.SessionInfo): Any = apply { this.sessionInfo = sessionInfo }

        override fun map(dispatchers: AppCoroutineDispatchers): Any = apply { this.dispatchers = dispatchers }
    }
}
