/*
 * Installs the login feature as a Library. During install it gathers services from the
 * DependencyRegistry and the play-request component into a LoginApiBuilder, then checks the
 * required builder fields. It wraps each service in an InstanceSource and builds a graph of
 * factories that share those sources. It maps each view model class to its factory, then registers
 * the resulting LoginComponent and a startable AuthSessionPresenter. The two lateinit fields are
 * set only inside install, so reading them before install has run throws.
 */
package app.login.di

import android.content.Context
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTrackerApi
import app.auth.session.AuthSessionPresenter
import app.auth.state.AuthState
import app.auth2.AuthController
import app.auth3.ForgotPasswordViewModel
import authui.base.AuthUiPresenter
import app.authui.factory.AuthUiFactory
import app.checks.BuilderChecks
import app.client.ClientFactory
import app.collections.CollectionSizing
import app.common.CommonApi
import app.common.helper.CommonHelperFactory
import app.config.ConfigApi
import app.dependencies.DefaultDependencies
import app.environment.HostEnvironment
import app.environment.factory.EnvironmentFactory
import app.inject.InstanceSource
import app.library.DependencyRegistry
import app.library.Library
import app.library.LibraryContext
import app.library.LibraryDependency
import app.login.builder.LoginApiBuilder
import app.login.factory.LoginProviderFactory
import app.login.factory.PasswordFactory
import app.login.factory.PreferencesFactory
import app.login.factory.StringsFactory
import app.login.factory.TermsFactory
import app.login.helper.LoginHelperFactory
import app.login.impl.LoginComponentImpl
import app.login.pin.PinLoginFactory
import app.login.portalfactory.PhoneVerificationFactory
import app.login.portalfactory.PortalLoginFactory
import app.login.registration.RegistrationFactory
import app.login.state.LoginViewModel
import app.login.usecase.UseCaseFactory
import app.login.viewmodels.ParentalControlFactory
import app.login.viewmodels.ProfileFactory
import app.login.viewmodels.RouterFactory
import app.navigation.LoginRouter
import app.network.NetworkApi
import app.otp.AuthPresenter
import passwordedit.PasswordEditState
import app.payment.PaymentRepositoryFactory
import app.phoneverification.viewmodel.PhoneVerificationViewModel
import app.auth.api.PinAuthApi
import app.pinauth.PinAuthService
import playrequest.PlayRequestComponent
import playrequest.PlayRequestLibrary
import preferences.PreferencesViewModel
import app.presentation.SeldenixViewModel
import app.products.ProductsFactory
import profile.viewmodel.ProfileViewModel
import app.player.profile.ProfileEventListener
import app.profileevents.ProfileEventListenerApi
import app.registration.model.RegistrationViewModel
import app.session.SessionApi
import app.analytics3.SessionModule
import app.strings.StringProvider
import app.strings.StringProviderApi
import app.strings.factory.StringsFormatFactory
import app.strings.factory.StringsLookupFactory
import app.terms.TermsUpdateView
import app.seldenix.PaymentViewModel
import viewmodel.ParentalControlViewModel
import app.viewmodel.ViewModelFactory
import welcome.WelcomeViewModel
import app.welcome.factory.WelcomeFactory
import java.util.Collections
import java.util.Objects
import no.tv2.android.lib.auth.presentation.login.portal.PortalLoginViewModel
import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.urlshortener.UrlShortenerService
import no.tv2.android.lib.data.sumo.user.UserService

class LoginApiModule : Library {
    /**
     * This is assigned in install and registered under LoginComponent. Reading it before install
     * throws UninitializedPropertyAccessException.
     */
    lateinit var api: LoginComponent
    /**
     * This is built in install from authState, sessionApi and a possibly null analyticsTrackerApi,
     * then handed to the registry as a startable.
     */
    lateinit var trackerAuthSessionController: AuthSessionPresenter

    /**
     * Declares six library types. SessionModule is the only one of them that getDependencies also
     * returns.
     */
    override fun getDependencyTypes(): Set<Class<out Library>> = setOf(
        AnalyticsTracker::class.java,
        ProfileEventListener::class.java,
        PinAuthApi::class.java,
        SessionModule::class.java,
        StringProvider::class.java,
        PlayRequestLibrary::class.java
    )

    /**
     * Returns two entries: the session module and the shared common dependency from
     * DefaultDependencies.
     */
    override fun getDependencies(): List<LibraryDependency> {
        return listOf(
            LibraryDependency(SessionModule::class.java),
            DefaultDependencies.commonDependency()
        )
    }

    /**
     * Order matters here. The builder is filled, then checked, then read into locals, and only
     * then are the factories built and the component registered.
     */
    override fun install(apiRegistry: DependencyRegistry, libraryContext: LibraryContext, attachCommonApi: (CommonApi) -> Unit) {
        val builder = LoginApiBuilder(null)
        // The builder goes to the callback as a CommonApi. Install never assigns context,
        // hostEnvironment, authState or loginRouter itself, so the checks below rely on this call
        // having set them.
        attachCommonApi(builder)
        // Each service below is read fresh from the play-request component's sumoServices.
        // Objects.requireNonNull throws NullPointerException at the fetch if one is null.
        val playRequestComponent = apiRegistry.get(PlayRequestComponent::class.java)
        val sumoContentService = playRequestComponent.sumoServices().contentService()
        Objects.requireNonNull(sumoContentService)
        builder.contentService = sumoContentService
        val sumoProductsService = playRequestComponent.sumoServices().productsService()
        Objects.requireNonNull(sumoProductsService)
        builder.productsService = sumoProductsService
        val sumoUserService = playRequestComponent.sumoServices().userService()
        Objects.requireNonNull(sumoUserService)
        builder.userService = sumoUserService
        val sumoUrlShortenerService = playRequestComponent.sumoServices().urlShortenerService()
        Objects.requireNonNull(sumoUrlShortenerService)
        builder.urlShortenerService = sumoUrlShortenerService
        val playRequestConfig = playRequestComponent.config()
        Objects.requireNonNull(playRequestConfig)
        builder.config = playRequestConfig
        val registeredNetworkApi = apiRegistry.get(NetworkApi::class.java)
        Objects.requireNonNull(registeredNetworkApi)
        builder.networkApi = registeredNetworkApi
        val registeredSessionApi = apiRegistry.get(SessionApi::class.java)
        Objects.requireNonNull(registeredSessionApi)
        builder.sessionApi = registeredSessionApi
        // PinAuthService is optional. getOrNull may leave the field null, and it is later wrapped
        // with InstanceSource.ofNullable.
        builder.pinAuthService = apiRegistry.getOrNull(PinAuthService::class.java)
        val registeredStringProviderApi = apiRegistry.get(StringProviderApi::class.java)
        Objects.requireNonNull(registeredStringProviderApi)
        builder.stringProviderApi = registeredStringProviderApi
        // Analytics and profile events are optional in the same way. Both become nullable sources
        // further down.
        builder.analyticsTrackerApi = apiRegistry.getOrNull(AnalyticsTrackerApi::class.java)
        builder.profileEventListenerApi = apiRegistry.getOrNull(ProfileEventListenerApi::class.java)
        // Twelve builder fields are passed with their expected types. The three optional ones
        // filled by getOrNull are not checked.
        BuilderChecks.checkBuilderRequirement(builder.context, Context::class.java)
        BuilderChecks.checkBuilderRequirement(builder.hostEnvironment, HostEnvironment::class.java)
        BuilderChecks.checkBuilderRequirement(builder.authState, AuthState::class.java)
        BuilderChecks.checkBuilderRequirement(builder.loginRouter, LoginRouter::class.java)
        BuilderChecks.checkBuilderRequirement(builder.networkApi, NetworkApi::class.java)
        BuilderChecks.checkBuilderRequirement(builder.sessionApi, SessionApi::class.java)
        BuilderChecks.checkBuilderRequirement(builder.stringProviderApi, StringProviderApi::class.java)
        BuilderChecks.checkBuilderRequirement(builder.productsService, ProductsService::class.java)
        BuilderChecks.checkBuilderRequirement(builder.userService, UserService::class.java)
        BuilderChecks.checkBuilderRequirement(builder.contentService, ContentService::class.java)
        BuilderChecks.checkBuilderRequirement(builder.urlShortenerService, UrlShortenerService::class.java)
        BuilderChecks.checkBuilderRequirement(builder.config, ConfigApi::class.java)
        val hostEnvironment = builder.hostEnvironment
        val authState = builder.authState
        val loginRouter = builder.loginRouter
        val networkApi = builder.networkApi
        val sessionApi = builder.sessionApi
        val pinAuthService = builder.pinAuthService
        val stringProviderApi = builder.stringProviderApi
        val analyticsTrackerApi = builder.analyticsTrackerApi
        val profileEventListenerApi = builder.profileEventListenerApi
        val productsService = builder.productsService
        val userService = builder.userService
        val urlShortenerService = builder.urlShortenerService
        val config = builder.config

        // Wire the view model factories from the collected dependencies.
        Objects.requireNonNull(networkApi, "instance cannot be null")
        // Every required value is passed to requireNonNull before InstanceSource wraps it.
        // Optional values go through InstanceSource.ofNullable instead.
        val networkApiSource = InstanceSource(networkApi)
        Objects.requireNonNull(config, "instance cannot be null")
        val configSource = InstanceSource(config)
        Objects.requireNonNull(hostEnvironment, "instance cannot be null")
        val hostEnvironmentSource = InstanceSource(hostEnvironment)
        // This single ClientFactory is shared by the social login factory, the payment repository
        // and the password use case factory.
        val clientFactory = ClientFactory(networkApiSource, configSource, hostEnvironmentSource, 4)
        val seldenixViewModelFactory = LoginProviderFactory(clientFactory, 5)
        Objects.requireNonNull(sessionApi, "instance cannot be null")
        val sessionSource = InstanceSource(sessionApi)
        Objects.requireNonNull(stringProviderApi, "instance cannot be null")
        val stringsSource = InstanceSource(stringProviderApi)
        // One CommonHelperFactory instance is reused by every factory that needs common helpers.
        val commonHelperFactory = CommonHelperFactory.InstanceHolder.INSTANCE
        val welcomeViewModelFactory = WelcomeFactory(sessionSource, commonHelperFactory, stringsSource, networkApiSource, 2)
        Objects.requireNonNull(authState, "instance cannot be null")
        val authStateSource = InstanceSource(authState)
        Objects.requireNonNull(productsService, "instance cannot be null")
        val productsSource = InstanceSource(productsService)
        // This strings-backed provider feeds both the payment repository and the password use case
        // factory.
        val loginStringsFactory = LoginProviderFactory(stringsSource, 3)
        Objects.requireNonNull(urlShortenerService, "instance cannot be null")
        val urlShortenerSource = InstanceSource(urlShortenerService)
        // The payment chain combines four factories: this repository factory plus the products,
        // use case and environment factories. They are joined by the ProfileFactory registered
        // under PaymentViewModel. Factory class names do not match the view models they serve; the
        // map below decides that.
        val paymentRepositoryFactory = PaymentRepositoryFactory(authStateSource, sessionSource, productsSource, loginStringsFactory, clientFactory, urlShortenerSource)
        val productsFactory = ProductsFactory(sessionSource, productsSource, 2)
        val labelsFactory = LoginProviderFactory(stringsSource, 6)
        val stringsFactory = StringsFactory(stringsSource, 4)
        val stringsLookupFactory = StringsLookupFactory(stringsSource, 5)
        val stringsFormatFactory = StringsFormatFactory(stringsSource, 5)
        val paymentUseCaseFactory = UseCaseFactory(labelsFactory, stringsFactory, stringsLookupFactory, stringsFormatFactory, 2)
        // Many factories share this analytics source, which may hold null when no
        // AnalyticsTrackerApi is registered.
        val analyticsSource = InstanceSource.ofNullable(analyticsTrackerApi)
        val environmentFactory = EnvironmentFactory(analyticsSource, hostEnvironmentSource, 5)
        val paymentViewModelFactory = ProfileFactory(paymentRepositoryFactory, productsFactory, paymentUseCaseFactory, environmentFactory, 3)
        val preferencesViewModelFactory = PreferencesFactory(sessionSource, 3)
        val passwordUseCaseFactory = UseCaseFactory(authStateSource, productsSource, loginStringsFactory, clientFactory, 1)
        val passwordStringsFactory = StringsFactory(stringsSource, 3)
        val passwordEditStateFactory = PasswordFactory(passwordUseCaseFactory, passwordStringsFactory, analyticsSource, 1)
        // The same PasswordFactory class is built twice with different arguments. This one is
        // registered under AuthPresenter, while the earlier one serves PasswordEditState.
        val authPresenterFactory = PasswordFactory(sessionSource, analyticsSource, stringsSource, 2)
        val phoneVerificationViewModelFactory = PhoneVerificationFactory(sessionSource, analyticsSource, stringsSource, 1)
        val registrationViewModelFactory = RegistrationFactory(stringsSource, sessionSource, analyticsSource, commonHelperFactory, 1)
        val authControllerFactory = UseCaseFactory(stringsSource, sessionSource, analyticsSource, commonHelperFactory, 0)
        val loginHelperFactory = LoginHelperFactory.InstanceHolder.INSTANCE
        val emailLoginViewModelFactory = RegistrationFactory(sessionSource, authStateSource, stringsSource, loginHelperFactory, 0)
        val profileViewModelFactory = ProfileFactory(stringsSource, sessionSource, analyticsSource, commonHelperFactory, 1)
        // profileEventsFactory is not put in the map itself. It is only an input to the AuthUi and
        // PortalLogin factories.
        val profileEventsSource = InstanceSource.ofNullable(profileEventListenerApi)
        val profileEventsFactory = ProfileFactory(sessionSource, analyticsSource, profileEventsSource, stringsSource, 2)
        Objects.requireNonNull(loginRouter, "instance cannot be null")
        val routerSource = InstanceSource(loginRouter)
        // The possibly null PIN auth service reaches only the AuthUi and PortalLogin factories.
        val pinAuthSource = InstanceSource.ofNullable(pinAuthService)
        val authUiPresenterFactory = AuthUiFactory(sessionSource, analyticsSource, commonHelperFactory, authStateSource, stringsSource, profileEventsFactory, routerSource, pinAuthSource)
        val portalLoginViewModelFactory = PortalLoginFactory(sessionSource, authStateSource, pinAuthSource, profileEventsFactory, routerSource, configSource, 1)
        Objects.requireNonNull(userService, "instance cannot be null")
        val userServiceSource = InstanceSource(userService)
        val pinLoginViewModelFactory = PinLoginFactory(stringsSource, userServiceSource, sessionSource, analyticsSource, authStateSource, 0)
        val forgotPasswordViewModelFactory = WelcomeFactory(sessionSource, commonHelperFactory, analyticsSource, stringsSource, 1)
        val parentalControlViewModelFactory = ParentalControlFactory(stringsSource, sessionSource, analyticsSource, authStateSource, 2)
        // The terms router factory is used only inside the TermsFactory registered for
        // TermsUpdateView.
        val termsRouterFactory = RouterFactory(sessionSource, userServiceSource, routerSource, 1)
        val termsUpdateViewFactory = TermsFactory(termsRouterFactory, analyticsSource, 2)
        // The map is sized for the seventeen puts below and keeps their insertion order. A
        // repeated key would replace the earlier factory.
        val map: MutableMap<Class<*>, Any> = CollectionSizing.newLinkedHashMapWithExpectedSize(17)
        map.put(SeldenixViewModel::class.java, seldenixViewModelFactory)
        map.put(WelcomeViewModel::class.java, welcomeViewModelFactory)
        map.put(PaymentViewModel::class.java, paymentViewModelFactory)
        map.put(PreferencesViewModel::class.java, preferencesViewModelFactory)
        map.put(PasswordEditState::class.java, passwordEditStateFactory)
        map.put(AuthPresenter::class.java, authPresenterFactory)
        map.put(PhoneVerificationViewModel::class.java, phoneVerificationViewModelFactory)
        map.put(RegistrationViewModel::class.java, registrationViewModelFactory)
        map.put(AuthController::class.java, authControllerFactory)
        map.put(LoginViewModel::class.java, emailLoginViewModelFactory)
        map.put(ProfileViewModel::class.java, profileViewModelFactory)
        map.put(AuthUiPresenter::class.java, authUiPresenterFactory)
        map.put(PortalLoginViewModel::class.java, portalLoginViewModelFactory)
        // This LoginViewModel is a different class from the app.login.state one registered above,
        // so the two keys do not collide.
        map.put(app.login.model2.LoginViewModel::class.java, pinLoginViewModelFactory)
        map.put(ForgotPasswordViewModel::class.java, forgotPasswordViewModelFactory)
        map.put(ParentalControlViewModel::class.java, parentalControlViewModelFactory)
        map.put(TermsUpdateView::class.java, termsUpdateViewFactory)
        // With seventeen entries the map is never empty here, so the read-only view branch is
        // always taken.
        val viewModelFactories: Map<Class<*>, Any> = if (map.isEmpty()) Collections.emptyMap() else Collections.unmodifiableMap(map)
        // ViewModelFactory receives the class-to-factory map. The class requested decides which
        // factory builds the view model.
        val viewModelFactory = ViewModelFactory(viewModelFactories)
        // api must be set before it is registered on the next lines.
        api = LoginComponentImpl(viewModelFactory)
        trackerAuthSessionController = AuthSessionPresenter(authState, sessionApi, analyticsTrackerApi)
        apiRegistry.register(LoginComponent::class.java, api)
        // The presenter goes to the registry as a startable. onStart below does nothing, so all
        // setup happens in install.
        apiRegistry.registerStartables(trackerAuthSessionController)
    }

    override fun onStart() {}
}
