/*
 * Holds the dependencies collected by its Builder and injects them into eleven fragment types
 * through Dagger Android. The Builder gathers inputs through chained setters and mapper hooks.
 * build() passes them to the constructor, which stores them in fields and wraps several in
 * providers. dispatchingInjector() maps each fragment class to a provider whose get() makes a
 * fresh injector factory; that factory's create() makes an injector whose inject() copies the
 * shared fields into the fragment. Every inject() also takes a new ViewModelFactory from
 * subcomponentMap(), and all of those are built around the one shared subcomponentsProvider.
 */
package app.di2;

import session.SessionManager;
import app.analytics.AnalyticsTracker;
import android.content.Context;

import app.authui.AuthUiApi;
import app.authui.AuthLabelsProvider;
import app.authui.AuthSharedViewModel;
import app.authui.AuthUiViewModel;
import component.ComponentBuilder;
import config.RequestConfiguration;
import app.coroutines.AppCoroutineDispatchers;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import app.authui.events.AuthUiEventsApi;
import dagger.internal.InstanceFactory;
import app.forgotpassword.ForgotPasswordFragment;
import app.image2.ImageLoaderApi;
import javax.inject.Provider;
import app.login.di.LoginComponent;
import java.util.LinkedHashMap;
import app.auth.api.PinAuthApi;
import app.player.profile.ProfileEventListener;
import app.registration.ui.RegistrationFragment;
import app.auth.confirmation.ConfirmationFragment;
import authui.terms.TermsUpdatedFragment;
import multistream.MultistreamFragment;
import app.authui.seldenix.SeldenixFragment;
import scope.ScopedProvider;
import profile.state.ProfileMapper;
import profile.state.ResponseMapper;
import profile.state.SessionInfo;
import app.auth.ui.LoginFragment;
import state.StateScopes;
import strings.StringProvider;
import app.analytics3.UserService2;
import viewmodel.factory.ViewModelFactory;
import authui.welcome.WelcomeFragment;
// The parental screens.
import parentalcontrol.ParentalControlFragment;
import parentalcontrol2.ParentalSettingsFragment;
import app.auth.ui2.PinSelectFragment;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * The nested injectors read the public fields below directly, so renaming or retyping one means
 * changing every inject() that copies it.
 */
public final class AppComponent implements AppComponentApi {
    /**
     * The final fields are set once in the constructor from the Builder's inputs and never
     * reassigned; injectors copy them as they stand, including any null the Builder left unset.
     */
    public final StringProvider network;

    /**
     * Holds the LoginComponent; every one of the eleven injectors copies it into the fragment's
     * authPresentationApi, and createRequestFactory passes it to AuthUiApi.
     */
    public final LoginComponent analytics;

    /**
     * Holds the AnalyticsTracker; every injector hands it to its fragment, though under differing
     * field or setter names.
     */
    public final AnalyticsTracker navigator;

    public final Context context;

    public final AuthUiEventsApi repository;

    /**
     * Set from the Builder's requestConfiguration and exposed here only through getPreferences().
     */
    public final RequestConfiguration config;

    /**
     * Holds the AuthLabelsProvider; the welcome, registration and confirmation injectors copy it
     * as authLabelsProvider, and the pin-select injector as sessionProvider.
     */
    public final AuthLabelsProvider logger;

    /**
     * Holds the ImageLoaderApi that the welcome, confirmation and Seldenix injectors copy into
     * their fragments.
     */
    public final ImageLoaderApi cache;

    public final ProfileEventListener profileEventListener;

    /**
     * Self reference that the provider classes pass on as appComponent.component, so each injector
     * factory is bound to this same instance.
     */
    public final AppComponent component = this;

    /**
     * Built with createNullable, so it may wrap a null listener; it and the next two providers are
     * read only by createRequestFactory.
     */
    public Provider<ProfileEventListener> requestFactoryProvider;

    public Provider<PinAuthApi> clientProvider;

    public Provider<UserService2> storeProvider;

    public Provider<AuthUiEventsApi> repositoryProvider;

    /**
     * One instance, so every ViewModelFactory from subcomponentMap() is built around this same
     * ScopedProvider, stored under the AuthUiViewModel class key.
     */
    public Provider<AuthSharedViewModel> subcomponentsProvider;

    /**
     * One provider per fragment type, typed Provider<Object> so it fits the class-keyed map in
     * dispatchingInjector(); each get() returns a new injector factory instead of a cached one.
     */
    public Provider<Object> welcomeFactory;

    public Provider<Object> loginFactory;

    public Provider<Object> forgotPasswordFactory;

    public Provider<Object> registrationFactory;

    public Provider<Object> parentalControlFactory;

    public Provider<Object> parentalSettingsFactory;

    public Provider<Object> pinSelectFactory;
    public Provider<Object> multistreamFactory;

    public Provider<Object> seldenixFactory;

    public Provider<Object> confirmationFactory;

    public Provider<Object> termsUpdatedFactory;

    /**
     * Stores the inputs, then builds the providers; the ScopedProvider must come after the
     * repository instance factory it wraps. Throws NullPointerException with "instance cannot be
     * null" when userService or repository is null, while keyProvider and pinAuthApi may be null.
     */
    public AppComponent(
            Context context,
            SessionInfo sessionInfo,
            SessionManager sessionManager,
            AppCoroutineDispatchers component,
            AuthLabelsProvider authLabelsProvider,
            LoginComponent analytics,
            AuthUiEventsApi repository,
            ImageLoaderApi cache,
            AnalyticsTracker navigator,
            ProfileEventListener keyProvider,
            UserService2 userService,
            PinAuthApi pinAuthApi,
            StringProvider network,
            RequestConfiguration requestConfiguration,
            Object marker) {

        this.analytics = analytics;
        this.repository = repository;
        this.config = requestConfiguration;
        this.context = context;
        this.navigator = navigator;
        this.profileEventListener = keyProvider;
        this.network = network;
        this.cache = cache;
        this.logger = authLabelsProvider;
        // createNullable accepts null, so a Builder without a profile listener or pin API still
        // builds; the null shows up only when the provider's get() is called.
        this.requestFactoryProvider = InstanceFactory.createNullable(keyProvider);
        this.clientProvider = InstanceFactory.createNullable(pinAuthApi);
        // Checked here so a missing user service fails during build() with this message;
        // InstanceFactory.create rejects null as well.
        Objects.requireNonNull(userService, "instance cannot be null");
        this.storeProvider = InstanceFactory.create(userService);
        Objects.requireNonNull(repository, "instance cannot be null");
        // Kept in a local so the same instance factory backs both repositoryProvider and the
        // ScopedProvider below.
        Provider<AuthUiEventsApi> repositoryInstanceFactory = InstanceFactory.create(repository);
        this.repositoryProvider = repositoryInstanceFactory;
        // Wraps the repository factory together with StateScopes.Holder.INSTANCE and the value 2;
        // what this provider returns is decided inside ScopedProvider.
        this.subcomponentsProvider = new ScopedProvider(repositoryInstanceFactory, StateScopes.Holder.INSTANCE, 2);
        // Created after every field the injectors read has been assigned; each provider only keeps
        // this reference and builds its injector factory when get() is called.
        this.welcomeFactory = new WelcomeInjectorProvider(this);
        this.loginFactory = new LoginInjectorProvider(this);
        this.forgotPasswordFactory = new ForgotPasswordInjectorProvider(this);
        this.registrationFactory = new RegistrationInjectorProvider(this);
        this.confirmationFactory = new ConfirmationInjectorProvider(this);
        this.termsUpdatedFactory = new TermsUpdatedInjectorProvider(this);
        this.parentalControlFactory = new ParentalControlInjectorProvider(this);
        this.parentalSettingsFactory = new ParentalSettingsInjectorProvider(this);
        this.pinSelectFactory = new PinSelectInjectorProvider(this);
        this.multistreamFactory = new MultistreamInjectorProvider(this);
        this.seldenixFactory = new SeldenixInjectorProvider(this);
    }

    /**
     * What the sign-in navigation reads besides the tracker: the account settings (its web
     * addresses).
     */
    public final RequestConfiguration getPreferences() {
        return config;
    }

    // The edit screens (edit user, edit password, consent, phone verification): the names the password
    // screen reads the component by.
    public final LoginComponent analytics() {
        return analytics;
    }

    /**
     * Returns the same AuthUiEventsApi that repositoryProvider and the ScopedProvider wrap.
     */
    public final AuthUiEventsApi eventsApi() {
        return repository;
    }

    public final AnalyticsTracker navigator() {
        return navigator;
    }

    /**
     * Builds a new AuthUiApi on every call. It receives the three providers instead of their
     * values, plus the LoginComponent, the events API and a fresh ViewModelFactory, so a null
     * listener or pin API reaches it inside its provider.
     */
    public final AuthUiApi createRequestFactory() {
        AuthUiApi requestFactory =
                new AuthUiApi(requestFactoryProvider, clientProvider, storeProvider, analytics, repository, subcomponentMap());
        return requestFactory;
    }

    public final DispatchingAndroidInjector<Object> dispatchingInjector() {
        // An initial capacity of 15 rounds up to 16 buckets with a 0.75 load factor, giving a
        // resize threshold of 12, so the 11 entries never cause a resize.
        Map injectorFactories = new LinkedHashMap<>(15);
        // Keys are exact fragment classes: Dagger's DispatchingAndroidInjector looks up the
        // instance's runtime class, so a subclass of one of these fragments finds no entry. Adding
        // a screen takes a new put here and a new provider field set in the constructor.
        injectorFactories.put(WelcomeFragment.class, welcomeFactory);
        injectorFactories.put(LoginFragment.class, loginFactory);
        injectorFactories.put(ForgotPasswordFragment.class, forgotPasswordFactory);
        injectorFactories.put(RegistrationFragment.class, registrationFactory);
        injectorFactories.put(ConfirmationFragment.class, confirmationFactory);
        injectorFactories.put(TermsUpdatedFragment.class, termsUpdatedFactory);
        injectorFactories.put(ParentalControlFragment.class, parentalControlFactory);
        injectorFactories.put(ParentalSettingsFragment.class, parentalSettingsFactory);
        injectorFactories.put(PinSelectFragment.class, pinSelectFactory);
        injectorFactories.put(MultistreamFragment.class, multistreamFactory);
        injectorFactories.put(SeldenixFragment.class, seldenixFactory);
        // With 11 entries the map is never empty, so the unmodifiable wrapper is what gets passed
        // on.
        Map classKeyedFactories = injectorFactories.isEmpty()
                ? Collections.emptyMap()
                : Collections.unmodifiableMap(injectorFactories);
        // No fragment is registered by class name; every lookup goes through the class-keyed map.
        Map stringKeyedFactories = Collections.emptyMap();
        // On inject(fragment), the returned injector finds the provider for the fragment's class,
        // calls get() for a new factory, then create(fragment), then inject(fragment). Example: a
        // LoginFragment goes loginFactory, then LoginInjectorFactory, then LoginInjector, which
        // sets three fields. A fragment class missing from the map makes inject throw
        // IllegalArgumentException. Each call to this method builds a new map and a new injector.
        return DispatchingAndroidInjector_Factory.newInstance(classKeyedFactories, stringKeyedFactories);
    }

    /**
     * Returns a new ViewModelFactory on each call, over an immutable one-entry map from
     * AuthUiViewModel.class to the shared subcomponentsProvider; every injector calls this, so
     * fragments get separate factories that share one provider.
     */
    public final ViewModelFactory subcomponentMap() {
        return new ViewModelFactory(Collections.singletonMap(AuthUiViewModel.class, subcomponentsProvider));
    }

    /**
     * Collects the component's inputs through chained setters and the mapper and builder hooks;
     * every field starts null, and build() may run with any of them still unset.
     */
    public static final class Builder implements ComponentBuilder, ProfileMapper, ResponseMapper {

        public StringProvider network;

        public Context context;

        public AuthLabelsProvider authLabelsProvider;

        public ImageLoaderApi imageLoaderApi;

        public AnalyticsTracker analyticsTracker;

        public ProfileEventListener profileEventListener;

        public UserService2 userService;

        public PinAuthApi pinAuthApi;

        public AuthUiEventsApi authUiEventsApi;

        public AppCoroutineDispatchers dispatchers;

        public SessionInfo sessionInfo;

        public SessionManager sessionManager;

        public LoginComponent loginComponent;

        public RequestConfiguration requestConfiguration;

        /**
         * Behaves like the no-argument constructor: no field is set.
         */
        public Builder(Object marker) {
        }

        public Builder() {
        }

        // The setters AuthUiLibrary chains, one per input above; build() makes the component.
        public Builder analytics(AnalyticsTracker analyticsTracker) { this.analyticsTracker = analyticsTracker; return this; }

        /**
         * Stores an AuthLabelsProvider, which the constructor assigns to logger; like the other
         * chained setters, it accepts null.
         */
        public Builder authUIEvents(AuthLabelsProvider authLabelsProvider) { this.authLabelsProvider = authLabelsProvider; return this; }

        public Builder profileEventListener(ProfileEventListener profileEventListener) { this.profileEventListener = profileEventListener; return this; }

        /**
         * A null user service is stored here without complaint but makes the constructor throw
         * once build() runs.
         */
        public Builder userService(UserService2 userService) { this.userService = userService; return this; }

        /**
         * A null pin API is allowed all the way through, because the constructor wraps it with
         * createNullable.
         */
        public Builder pinAuthApi(PinAuthApi pinAuthApi) { this.pinAuthApi = pinAuthApi; return this; }

        /**
         * The StringProvider goes into the field named network, which the component stores under
         * the same name.
         */
        public Builder stringProvider(StringProvider network) { this.network = network; return this; }

        public Builder authUiEventsApi(AuthUiEventsApi authUiEventsApi) { this.authUiEventsApi = authUiEventsApi; return this; }

        public Builder loginComponent(LoginComponent loginComponent) { this.loginComponent = loginComponent; return this; }

        public Builder imageApi(ImageLoaderApi imageLoaderApi) { this.imageLoaderApi = imageLoaderApi; return this; }

        public Builder requestConfiguration(RequestConfiguration requestConfiguration) { this.requestConfiguration = requestConfiguration; return this; }

        /**
         * Passes the fields in the constructor's parameter order with a null marker. Nothing is
         * checked here, so a missing user service or events API fails in the constructor with
         * NullPointerException, while a context, session values or dispatchers that were never set
         * pass through as null.
         */
        public AppComponent build() {
            return new AppComponent(context, sessionInfo, sessionManager, dispatchers, authLabelsProvider, loginComponent,
                    authUiEventsApi, imageLoaderApi, analyticsTracker, profileEventListener, userService, pinAuthApi, network,
                    requestConfiguration, null);
        }

        // The names the session graph's builder hook calls (sdk.libraries.ConfigureBuilderLambda).
        @Override
        public Object map(AppCoroutineDispatchers dispatchers) {
            // Each map overload forwards to the setter for its type: dispatchers to setAppModule,
            // session manager to setNetworkModule, session info to setConfigModule; each returns
            // this Builder typed as Object.
            return setAppModule(dispatchers);
        }

        @Override
        public Object map(SessionManager sessionManager) {
            return setNetworkModule(sessionManager);
        }

        @Override
        public Object map(SessionInfo sessionInfo) {
            return setConfigModule(sessionInfo);
        }

        @Override
        public Object setAppModule(AppCoroutineDispatchers component) {
            // Rejects null dispatchers at once with NullPointerException, as setContext and
            // setConfigModule do for their values.
            this.dispatchers = Objects.requireNonNull(component);
            return this;
        }

        @Override
        public Object setNetworkModule(SessionManager sessionManager) {
            // Unlike the other three hooks, this one stores a null session manager without a
            // check.
            this.sessionManager = sessionManager;
            return this;
        }

        @Override
        public Object setContext(Context context) {
            this.context = Objects.requireNonNull(context);
            return this;
        }

        @Override
        public Object setConfigModule(SessionInfo sessionInfo) {
            this.sessionInfo = Objects.requireNonNull(sessionInfo);
            return this;
        }
    }

    /**
     * The purchase screen: the LoginComponent, a fresh ViewModelFactory, the
     * image loader, the sign-in events and the analytics tracker.
     */
    public static final class SeldenixInjector implements AndroidInjector<SeldenixFragment> {
        public final AppComponent appComponent;

        public SeldenixInjector(AppComponent appComponent, SeldenixFragment seldenixFragment) {
            // Only the component is kept; inject() receives the fragment again as its argument.
            this.appComponent = appComponent;
        }

        @Override
        public void inject(SeldenixFragment instance) {
            // Writes four fields directly and goes through setNavigator only for the tracker, so
            // any logic in that setter runs after the other four are already set.
            instance.authPresentationApi = appComponent.analytics;
            instance.viewModelFactory = appComponent.subcomponentMap();
            instance.imageLoaderApi = appComponent.cache;
            instance.authUIEventsApi = appComponent.repository;
            instance.setNavigator(appComponent.navigator);
        }
    }

    /**
     * create rejects a null fragment with NullPointerException, then returns a new SeldenixInjector.
     */
    public static final class SeldenixInjectorFactory implements AndroidInjector.Factory<SeldenixFragment> {
        public final AppComponent appComponent;

        /**
         * Only the component is kept; SeldenixInjectorProvider passes null as the second argument.
         */
        public SeldenixInjectorFactory(AppComponent appComponent, Object marker) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<SeldenixFragment> create(SeldenixFragment instance) {
            Objects.requireNonNull(instance);
            AndroidInjector<SeldenixFragment> injector = new SeldenixInjector(appComponent, instance);
            return injector;
        }
    }

    /**
     * Sets three fields and assigns navigator directly, where the Seldenix and registration
     * injectors call setNavigator.
     */
    public static final class MultistreamInjector implements AndroidInjector<MultistreamFragment> {
        public final AppComponent appComponent;

        public MultistreamInjector(AppComponent appComponent, MultistreamFragment multistreamFragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(MultistreamFragment instance) {
            instance.authPresentationApi = appComponent.analytics;
            // A new ViewModelFactory for each inject call, built by subcomponentMap() around the
            // shared provider.
            instance.viewModelFactory = appComponent.subcomponentMap();
            instance.navigator = appComponent.navigator;
        }
    }

    public static final class MultistreamInjectorFactory implements AndroidInjector.Factory<MultistreamFragment> {
        public final AppComponent appComponent;

        public MultistreamInjectorFactory(AppComponent appComponent, Object marker) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<MultistreamFragment> create(MultistreamFragment instance) {
            // Rejects a null fragment with NullPointerException before any injector is built.
            Objects.requireNonNull(instance);
            AndroidInjector<MultistreamFragment> injector = new MultistreamInjector(appComponent, instance);
            return injector;
        }
    }

    /**
     * Adds the labels provider to the common LoginComponent and ViewModelFactory pair and sets the
     * tracker last through setNavigator.
     */
    public static final class RegistrationInjector implements AndroidInjector<RegistrationFragment> {
        public final AppComponent appComponent;

        public RegistrationInjector(AppComponent appComponent, RegistrationFragment registrationFragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(RegistrationFragment instance) {
            instance.authPresentationApi = appComponent.analytics;
            instance.viewModelFactory = appComponent.subcomponentMap();
            instance.authLabelsProvider = appComponent.logger;
            instance.setNavigator(appComponent.navigator);
        }
    }

    public static final class RegistrationInjectorFactory implements AndroidInjector.Factory<RegistrationFragment> {
        public final AppComponent appComponent;

        public RegistrationInjectorFactory(AppComponent appComponent, Object marker) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<RegistrationFragment> create(RegistrationFragment instance) {
            Objects.requireNonNull(instance);
            AndroidInjector<RegistrationFragment> injector = new RegistrationInjector(appComponent, instance);
            return injector;
        }
    }

    /**
     * Copies the same three values as the login and multistream injectors, with navigator assigned
     * directly.
     */
    public static final class ForgotPasswordInjector implements AndroidInjector<ForgotPasswordFragment> {
        public final AppComponent appComponent;

        public ForgotPasswordInjector(AppComponent appComponent, ForgotPasswordFragment forgotPasswordFragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(ForgotPasswordFragment instance) {
            instance.authPresentationApi = appComponent.analytics;
            instance.viewModelFactory = appComponent.subcomponentMap();
            instance.navigator = appComponent.navigator;
        }
    }

    public static final class ForgotPasswordInjectorFactory implements AndroidInjector.Factory<ForgotPasswordFragment> {
        public final AppComponent appComponent;

        public ForgotPasswordInjectorFactory(AppComponent appComponent, Object marker) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<ForgotPasswordFragment> create(ForgotPasswordFragment instance) {
            // Throws NullPointerException for a null fragment; otherwise each call makes a new
            // injector.
            Objects.requireNonNull(instance);
            AndroidInjector<ForgotPasswordFragment> injector = new ForgotPasswordInjector(appComponent, instance);
            return injector;
        }
    }

    /**
     * Reached from dispatchingInjector through loginFactory and LoginInjectorFactory; sets three
     * fields on the fragment.
     */
    public static final class LoginInjector implements AndroidInjector<LoginFragment> {
        public final AppComponent appComponent;

        public LoginInjector(AppComponent appComponent, LoginFragment loginFragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(LoginFragment instance) {
            instance.authPresentationApi = appComponent.analytics;
            instance.viewModelFactory = appComponent.subcomponentMap();
            instance.navigator = appComponent.navigator;
        }
    }

    public static final class LoginInjectorFactory implements AndroidInjector.Factory<LoginFragment> {
        public final AppComponent appComponent;

        public LoginInjectorFactory(AppComponent appComponent, Object marker) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<LoginFragment> create(LoginFragment instance) {
            Objects.requireNonNull(instance);
            AndroidInjector<LoginFragment> injector = new LoginInjector(appComponent, instance);
            return injector;
        }
    }

    /**
     * Sets five fields, all by direct assignment, including the labels provider and the image
     * loader.
     */
    public static final class WelcomeInjector implements AndroidInjector<WelcomeFragment> {
        public final AppComponent appComponent;

        public WelcomeInjector(AppComponent appComponent, WelcomeFragment welcomeFragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(WelcomeFragment instance) {
            instance.authPresentationApi = appComponent.analytics;
            instance.authLabelsProvider = appComponent.logger;
            instance.viewModelFactory = appComponent.subcomponentMap();
            instance.imageLoaderApi = appComponent.cache;
            instance.navigator = appComponent.navigator;
        }
    }

    public static final class WelcomeInjectorFactory implements AndroidInjector.Factory<WelcomeFragment> {
        public final AppComponent appComponent;

        public WelcomeInjectorFactory(AppComponent appComponent, Object marker) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<WelcomeFragment> create(WelcomeFragment instance) {
            Objects.requireNonNull(instance);
            AndroidInjector<WelcomeFragment> injector = new WelcomeInjector(appComponent, instance);
            return injector;
        }
    }

    /**
     * Puts the shared values into differently named fragment fields: sessionProvider gets the
     * labels provider held in logger, and pinSelectApi gets the analytics tracker held in
     * navigator.
     */
    public static final class PinSelectInjector implements AndroidInjector<PinSelectFragment> {
        public final AppComponent appComponent;

        public PinSelectInjector(AppComponent appComponent, PinSelectFragment pinSelectFragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(PinSelectFragment instance) {
            instance.authPresentationApi = appComponent.analytics;
            instance.sessionProvider = appComponent.logger;
            instance.viewModelFactory = appComponent.subcomponentMap();
            instance.pinSelectApi = appComponent.navigator;
        }
    }

    public static final class PinSelectInjectorFactory implements AndroidInjector.Factory<PinSelectFragment> {
        public final AppComponent appComponent;

        public PinSelectInjectorFactory(AppComponent appComponent, Object marker) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<PinSelectFragment> create(PinSelectFragment instance) {
            Objects.requireNonNull(instance);
            AndroidInjector<PinSelectFragment> injector = new PinSelectInjector(appComponent, instance);
            return injector;
        }
    }

    /**
     * Sets the LoginComponent and a fresh ViewModelFactory, then passes the tracker through
     * setNavigator.
     */
    public static final class ParentalSettingsInjector implements AndroidInjector<ParentalSettingsFragment> {
        public final AppComponent appComponent;

        public ParentalSettingsInjector(AppComponent appComponent, ParentalSettingsFragment parentalSettingsFragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(ParentalSettingsFragment instance) {
            instance.authPresentationApi = appComponent.analytics;
            instance.viewModelFactory = appComponent.subcomponentMap();
            instance.setNavigator(appComponent.navigator);
        }
    }

    public static final class ParentalSettingsInjectorFactory implements AndroidInjector.Factory<ParentalSettingsFragment> {
        public final AppComponent appComponent;

        public ParentalSettingsInjectorFactory(AppComponent appComponent, Object marker) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<ParentalSettingsFragment> create(ParentalSettingsFragment instance) {
            Objects.requireNonNull(instance);
            AndroidInjector<ParentalSettingsFragment> injector = new ParentalSettingsInjector(appComponent, instance);
            return injector;
        }
    }

    /**
     * Copies the same three values as ParentalSettingsInjector, but assigns the tracker directly
     * to navigator.
     */
    public static final class ParentalControlInjector implements AndroidInjector<ParentalControlFragment> {
        public final AppComponent appComponent;

        public ParentalControlInjector(AppComponent appComponent, ParentalControlFragment parentalControlFragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(ParentalControlFragment instance) {
            instance.authPresentationApi = appComponent.analytics;
            instance.viewModelFactory = appComponent.subcomponentMap();
            instance.navigator = appComponent.navigator;
        }
    }

    public static final class ParentalControlInjectorFactory implements AndroidInjector.Factory<ParentalControlFragment> {
        public final AppComponent appComponent;

        public ParentalControlInjectorFactory(AppComponent appComponent, Object marker) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<ParentalControlFragment> create(ParentalControlFragment instance) {
            Objects.requireNonNull(instance);
            AndroidInjector<ParentalControlFragment> injector = new ParentalControlInjector(appComponent, instance);
            return injector;
        }
    }

    /**
     * Sets the image loader and labels provider first, then the LoginComponent and a fresh
     * ViewModelFactory, and passes the tracker to setNavigationApi last.
     */
    public static final class ConfirmationInjector implements AndroidInjector<ConfirmationFragment> {
        public final AppComponent appComponent;

        public ConfirmationInjector(AppComponent appComponent, ConfirmationFragment confirmationFragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(ConfirmationFragment instance) {
            instance.imageLoaderApi = appComponent.cache;
            instance.authLabelsProvider = appComponent.logger;
            instance.authPresentationApi = appComponent.analytics;
            instance.viewModelFactory = appComponent.subcomponentMap();
            instance.setNavigationApi(appComponent.navigator);
        }
    }

    public static final class ConfirmationInjectorFactory implements AndroidInjector.Factory<ConfirmationFragment> {
        public final AppComponent appComponent;

        /**
         * Its second parameter is typed ConfirmationInjectorProvider; that provider calls it with
         * null, and only the component is kept.
         */
        public ConfirmationInjectorFactory(AppComponent appComponent, ConfirmationInjectorProvider marker) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<ConfirmationFragment> create(ConfirmationFragment instance) {
            Objects.requireNonNull(instance);
            AndroidInjector<ConfirmationFragment> injector = new ConfirmationInjector(appComponent, instance);
            return injector;
        }
    }

    /**
     * Hands the analytics tracker to setAnalytics after the LoginComponent and a fresh
     * ViewModelFactory are set.
     */
    public static final class TermsUpdatedInjector implements AndroidInjector<TermsUpdatedFragment> {
        public final AppComponent appComponent;

        public TermsUpdatedInjector(AppComponent appComponent, TermsUpdatedFragment termsUpdatedFragment) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(TermsUpdatedFragment instance) {
            instance.authPresentationApi = appComponent.analytics;
            instance.viewModelFactory = appComponent.subcomponentMap();
            instance.setAnalytics(appComponent.navigator);
        }
    }

    public static final class TermsUpdatedInjectorFactory implements AndroidInjector.Factory<TermsUpdatedFragment> {
        public final AppComponent appComponent;

        /**
         * Takes the same ConfirmationInjectorProvider-typed second parameter as the confirmation
         * factory; TermsUpdatedInjectorProvider passes null, and only the component is kept.
         */
        public TermsUpdatedInjectorFactory(AppComponent appComponent, ConfirmationInjectorProvider marker) {
            this.appComponent = appComponent;
        }

        @Override
        public AndroidInjector<TermsUpdatedFragment> create(TermsUpdatedFragment instance) {
            // A null fragment fails here with NullPointerException before any injector exists.
            Objects.requireNonNull(instance);
            AndroidInjector<TermsUpdatedFragment> injector = new TermsUpdatedInjector(appComponent, instance);
            return injector;
        }
    }
}
