/*
 * Wires dependencies into three fragment types. The constructor stores module instances given by
 * the caller and builds providers, some of which feed others, plus three factory providers. Each
 * factory provider yields an injector factory, whose create casts the fragment and returns an
 * injector holding the component. That injector's inject then copies the stored instances and a
 * freshly built ViewModelFactory into the fragment's public fields. The two view-model providers
 * are built once in the constructor and packed into a class-keyed map on every viewModelFactory
 * call, while Builder gathers a context, a SessionInfo and a SessionManager through chained
 * setters.
 */
package app.di4;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.analytics3.UserService2;
import app.authui.AuthUiApi;
import app.image2.ImageLoaderApi;
import app.profiles.ProfilesViewModel;
import app.profiles.StateViewModel;
import app.profiles2.ProfilesApi;
import app.ui.kidsprofile.KidsProfileConfirmationFragment;
import app.ui.kidsprofile.ProfileSelectionFragment;
import app.util.DeviceInfo;
import app.auth.parental.ParentalControlProvider;
import app.di.WidgetModuleFactory;
import app.mappers.RepositoryProvider;
import app.player.Player;
import viewmodel.factory.ViewModelFactory;
import layout.LayoutPreferences;
import dagger.android.AndroidInjector;
import profile.edit.ProfileEditFragment;
import javax.inject.Provider;
import profile.state.SessionInfo;
import profile.state.ProfileMapper;
import authevents.AuthUiEventsApi;
import session.SessionManager;
import strings.StringProvider;
import component.ComponentBuilder;
import feature.FeatureModule;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class AppComponent implements AppComponent2 {

   /**
    * Always refers to this instance; the factory providers pass component.self to the injector
    * factories they create.
    */
   public final AppComponent self;

   /**
    * Holds repositoryModule; it is injected by both FragmentInjector and ScreenInjector and is
    * also wrapped in storageProvider.
    */
   public final AuthUiEventsApi repository;

   public final Context context;

   public final AuthUiApi networkModule;

   public final ImageLoaderApi storageModule;

   /**
    * Holds the AnalyticsTracker passed as sessionModule; the injectors assign it to fields named
    * profilesPicker and navigator.
    */
   public final AnalyticsTracker sessionStore;

   public final LayoutPreferences resourcesModule;

   public final StringProvider settings;

   /**
    * Set once in the constructor to a provider that makes a new ActivityInjectorFactory on each
    * get; fragmentFactory and screenFactory do the same for the other two fragment types.
    */
   public Provider<Object> activityFactory;

   public Provider<Object> fragmentFactory;

   public Provider<Object> screenFactory;

   public Provider<SessionManager> configProvider;

   public Provider<ProfilesApi> tokenProvider;

   public Provider<AuthUiEventsApi> storageProvider;

   public Provider<AnalyticsTracker> sessionStoreProvider;

   public Provider<UserService2> navigatorProvider;

   /**
    * Built from the five providers above, so the constructor must assign those first.
    */
   public Provider<ProfilesViewModel> firstViewModelProvider;

   public Provider<Player> coordinatorProvider;

   public Provider<StateViewModel> secondViewModelProvider;


   public static final class ActivityInjectorFactory
         implements AndroidInjector.Factory {

      public final AppComponent component;

      /**
       * The provider argument is ignored, and the factory providers pass null for it.
       */
      public ActivityInjectorFactory(AppComponent component, ActivityFactoryProvider provider) {
         this.component = component;
      }

      @Override
      public AndroidInjector create(Object in) {
         // A null argument fails requireNonNull with a NullPointerException, and an object of
         // another type fails the cast with a ClassCastException, before any injector is built.
         return new ActivityInjector(component, Objects.requireNonNull((ProfileSelectionFragment) in));
      }
   }


   public static final class FragmentInjectorFactory
         implements AndroidInjector.Factory {

      public final AppComponent component;

      public FragmentInjectorFactory(AppComponent component, ActivityFactoryProvider provider) {
         this.component = component;
      }

      @Override
      public AndroidInjector create(Object in) {
         // Same checks as the activity factory, but for ProfileEditFragment.
         return new FragmentInjector(component, Objects.requireNonNull((ProfileEditFragment) in));
      }
   }


   public static final class ScreenInjectorFactory
         implements AndroidInjector.Factory {

      public final AppComponent component;

      public ScreenInjectorFactory(AppComponent component, ActivityFactoryProvider provider) {
         this.component = component;
      }

      @Override
      public AndroidInjector create(Object in) {
         // Same checks again, for KidsProfileConfirmationFragment.
         return new ScreenInjector(component, Objects.requireNonNull((KidsProfileConfirmationFragment) in));
      }
   }


   public static final class ActivityInjector
         implements AndroidInjector {

      public final AppComponent component;

      /**
       * The instance argument is not kept; the fragment that gets filled is the one later passed
       * to inject.
       */
      public ActivityInjector(AppComponent component,
                               ProfileSelectionFragment instance) {
         this.component = component;
      }

      @Override
      public void inject(Object in) {
         ProfileSelectionFragment instance = (ProfileSelectionFragment) in;
         instance.profileNavigator = component.networkModule;
         // Each inject builds a new ViewModelFactory and a new DeviceInfo from the stored context,
         // so injected fragments do not share them.
         instance.viewModelFactory = component.viewModelFactory();
         instance.imageLoaderApi = component.storageModule;
         instance.layoutPreferences = component.resourcesModule;
         instance.deviceInfo = new DeviceInfo(component.context);
         instance.profilesPicker = component.sessionStore;
      }
   }


   public static final class FragmentInjector
         implements AndroidInjector {

      public final AppComponent component;

      public FragmentInjector(AppComponent component,
                               ProfileEditFragment instance) {
         this.component = component;
      }

      @Override
      public void inject(Object in) {
         ProfileEditFragment instance = (ProfileEditFragment) in;
         instance.viewModelFactory = component.viewModelFactory();
         instance.imageLoaderApi = component.storageModule;
         instance.authUiEventsApi = component.repository;
         // navigator receives the AnalyticsTracker held in sessionStore.
         instance.navigator = component.sessionStore;
      }
   }


   public static final class ScreenInjector
         implements AndroidInjector {

      public final AppComponent component;

      public ScreenInjector(AppComponent component,
                             KidsProfileConfirmationFragment instance) {
         this.component = component;
      }

      @Override
      public void inject(Object in) {
         KidsProfileConfirmationFragment instance = (KidsProfileConfirmationFragment) in;
         // Only the AuthUiEventsApi is injected into this fragment.
         instance.eventApi = component.repository;
      }
   }


   /**
    * The debugInfo and builder arguments are not stored, and featureModule is used only to build
    * the coordinator factory.
    */
   public AppComponent(FeatureModule featureModule,
                        Context context,
                        SessionInfo debugInfo,
                        SessionManager configModule,
                        UserService2 navigatorModule,
                        AuthUiEventsApi repositoryModule,
                        ProfilesApi authModule,
                        AuthUiApi networkModule,
                        ImageLoaderApi storageModule,
                        AnalyticsTracker sessionModule,
                        LayoutPreferences resourcesModule,
                        StringProvider settingsModule,
                        ActivityFactoryProvider builder) {
      this.self = this;
      this.networkModule = networkModule;
      this.storageModule = storageModule;
      this.resourcesModule = resourcesModule;
      this.context = context;
      this.sessionStore = sessionModule;
      this.repository = repositoryModule;
      this.settings = settingsModule;

      // These providers receive this before later fields are assigned, but they only read the
      // component when get is called.
      this.activityFactory = new ActivityFactoryProvider(this);
      this.fragmentFactory = new FragmentFactoryProvider(this);
      this.screenFactory = new ScreenFactoryProvider(this);
      // Each of the four modules checked here gets the same message on null; sessionModule is
      // instead passed to the static a method.
      Objects.requireNonNull(configModule, "instance cannot be null");
      this.configProvider = new si.d_2<>(configModule);
      Objects.requireNonNull(authModule, "instance cannot be null");
      this.tokenProvider = new si.d_2<>(authModule);
      Objects.requireNonNull(repositoryModule, "instance cannot be null");
      this.storageProvider = new si.d_2<>(repositoryModule);
      this.sessionStoreProvider = si.d_2.a(sessionModule);
      Objects.requireNonNull(navigatorModule, "instance cannot be null");
      this.navigatorProvider = new si.d_2<>(navigatorModule);

      this.firstViewModelProvider = new ParentalControlProvider(this.configProvider,
                 this.tokenProvider,
                 this.storageProvider,
                 this.sessionStoreProvider,
                 this.navigatorProvider, 2);

      // Built from featureModule and tokenProvider; it is wrapped below before being stored.
      Provider coordinator = new WidgetModuleFactory(featureModule, this.tokenProvider, 3);
      Object uninitialized = si.b_2.c;
      // wrap the factory unless it is already wrapped
      if (!(coordinator instanceof si.b_2)) {
         coordinator = new si.b_2<>(coordinator);
      }
      this.coordinatorProvider = coordinator;

      // Receives the wrapped coordinator, so it reads from the same instance stored in
      // coordinatorProvider.
      this.secondViewModelProvider = new RepositoryProvider(coordinator, 18);
   }

   /**
    * Builds a fresh map and ViewModelFactory on each call, keyed by the two view-model classes and
    * holding their providers rather than instances. With both entries put, the unmodifiable branch
    * is the one taken, so nothing can change the map through the factory's reference.
    */
   public final ViewModelFactory viewModelFactory() {
      Map map = d2.b_2.l(2);
      map.put(ProfilesViewModel.class, firstViewModelProvider);
      map.put(StateViewModel.class, secondViewModelProvider);
      Map viewModels = map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
      return new ViewModelFactory(viewModels);
   }

   public static final class Builder
         implements ComponentBuilder, ProfileMapper {

      public Context context;

      public SessionInfo appConfig;

      public SessionManager configModule;
      public UserService2 navigatorModule;
      public AuthUiEventsApi repositoryModule;
      public ProfilesApi authModule;
      public AuthUiApi networkModule;
      public ImageLoaderApi storageModule;
      public AnalyticsTracker sessionModule;
      public LayoutPreferences resourcesModule;
      public StringProvider settingsModule;

      /**
       * The provider argument is ignored.
       */
      public Builder(ActivityFactoryProvider provider) {}

      @Override
      public Object context(Context context) {
         // A null context throws NullPointerException at once; module does the same for appConfig,
         // while config stores its argument as given.
         this.context = Objects.requireNonNull(context);
         return this;
      }

      @Override
      public Object module(SessionInfo appConfig) {
         this.appConfig = Objects.requireNonNull(appConfig);
         return this;
      }

      @Override
      public Object config(SessionManager configModule) {
         this.configModule = configModule;
         return this;
      }
   }
}
