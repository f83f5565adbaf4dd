package app.playerapi.di;

import android.content.Context;

import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import api.NetworkSettings;
import app.analytics.AnalyticsTracker;
import app.player.events.PlayerEventsCoordinator;
import app.time.Clock;
import player2.PlaybackEventLogger;
import player2.PlaybackLoggerProvider;
import prinenix.AnalyticsListenerRegistry;
import prinenix.PlaybackTrackingLifecycle;
import prinenix.PlayerEventsAnalyticsLogger;
import sdk.SdkPlayerTrackingAnalyticsApi;
import app.config.ConfigApi;
import app.coroutines.AppCoroutineDispatchers;
import app.di3.ApiComponent;
import app.playback.PlayerSession;
import app.playback.PlayerSessionComponent;
import app.player.events.PlayerEventsStore;
import app.playerapi.PlayerApi;
import app.session4.SessionProvider;
import component.ComponentBuilder;
import player.PlayerSetup;
import player.SdkExoPlayerApi;
import profile.state.ProfileMapper;
import profile.state.SessionInfo;
import session.SessionManager;

/**
 * The player library's graph: the player API the library registers, and the app-level bindings
 * each playback session reads (see {@link PlayerSessionComponent}). Scoped bindings are wrapped in a
 * DoubleCheck; the session factory builds a new session graph on every create.
 */
public final class DaggerAppComponent {
    public final Provider<Context> contextProvider;
    public final Provider<PlayerSetup> playerSetupProvider;
    public final Provider<Set<Object>> libraryConfigProvider;
    public final Provider<ConfigApi> configProvider;
    public final Provider<NetworkSettings> networkSettingsProvider;
    public final Provider<ApiComponent> apiComponentProvider;
    public final Provider<SessionProvider> sessionProvider;
    public final Provider<SessionManager> sessionManagerProvider;
    public final Provider<CoroutineExceptionHandler> exceptionHandlerProvider;
    public final Provider<AppCoroutineDispatchers> dispatchersProvider;
    public final Provider<PlayerEventsStore> eventsStoreProvider;
    public final Provider<HttpDataSource.Factory> httpFactoryProvider;
    public final Provider<PlayerSession.SessionFactory> sessionFactoryProvider;
    public final Provider<PlayerApi> playerProvider;
    public final Provider<AnalyticsTracker> analyticsProvider;
    public final Provider<CoroutineScope> analyticsScopeProvider;
    public final Provider<SdkPlayerTrackingAnalyticsApi> trackingApiProvider;
    public final Provider<PlayerEventsAnalyticsLogger> analyticsLoggerProvider;
    public final Provider<PlaybackEventLogger> playbackLoggerProvider;
    public final Provider<PlayerEventsCoordinator> trackingProvider;
    public final Provider<PlaybackTrackingLifecycle> trackingLifecycleProvider;

    DaggerAppComponent(Builder builder) {
        contextProvider = () -> builder.context;
        playerSetupProvider = () -> builder.playerSetup;
        libraryConfigProvider = () -> builder.libraryConfig;
        configProvider = () -> builder.configApi;
        networkSettingsProvider = () -> builder.networkSettings;
        apiComponentProvider = () -> builder.apiComponent;
        // The offline session library is optional; without it this gives null.
        sessionProvider = () -> builder.sessionProvider;
        sessionManagerProvider = () -> builder.sessionManager;
        exceptionHandlerProvider = () -> builder.exceptionHandler;
        dispatchersProvider = DoubleCheck.provider(AppCoroutineDispatchers::new);
        // One registry of the players' events for every session of this library.
        eventsStoreProvider = DoubleCheck.provider(() -> new PlayerEventsStore((Set) libraryConfigProvider.get()));
        // The player's own HTTP stack, with the setup's key as its user agent (the default
        // HttpStackType); one factory shared by every session.
        httpFactoryProvider = DoubleCheck.provider(() -> new DefaultHttpDataSource.Factory().setUserAgent(playerSetupProvider.get().getKey()));
        sessionFactoryProvider = () -> new PlayerSessionComponent.SessionFactoryImpl(this);
        playerProvider = DoubleCheck.provider(() -> new SdkExoPlayerApi(contextProvider.get(), sessionFactoryProvider, eventsStoreProvider.get(), dispatchersProvider.get()));
        // The player's analytics: the coordinator watches the registry of the players' events and
        // gives each player a playback logger, whose analytics logger sends the player's events to
        // the SDK listeners and to the analytics library's tracker (null without that library).
        analyticsProvider = () -> builder.analytics;
        analyticsScopeProvider = DoubleCheck.provider(() -> CoroutineScopeKt.CoroutineScope(
            SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()).plus(exceptionHandlerProvider.get())));
        trackingApiProvider = DoubleCheck.provider(() -> new AnalyticsListenerRegistry(analyticsProvider.get()));
        analyticsLoggerProvider = () -> new PlayerEventsAnalyticsLogger(analyticsScopeProvider.get(), trackingApiProvider.get(), Clock.SYSTEM);
        playbackLoggerProvider = () -> new PlaybackEventLogger(analyticsLoggerProvider.get(), analyticsProvider.get());
        trackingProvider = DoubleCheck.provider(() -> new PlayerEventsCoordinator(eventsStoreProvider.get(),
            new PlaybackLoggerProvider(analyticsScopeProvider.get(), playbackLoggerProvider), (Set) libraryConfigProvider.get()));
        trackingLifecycleProvider = DoubleCheck.provider(() -> new PlaybackTrackingLifecycle(trackingProvider.get()));
    }

    public static Builder builder() {
        return new Builder();
    }

    public PlayerApi providePlayer() {
        return playerProvider.get();
    }

    /** The player's analytics, started and stopped with the SDK session; none without a tracker. */
    public PlaybackTrackingLifecycle provideTracking() {
        return analyticsProvider.get() == null ? null : trackingLifecycleProvider.get();
    }

    /**
     * Collects what the library passes in and what the SDK loader sets (context, session info and
     * session manager); each setter returns this for chaining.
     */
    public static final class Builder implements ComponentBuilder, ProfileMapper<Object> {
        Context context;
        SessionInfo sessionInfo;
        SessionManager sessionManager;
        PlayerSetup playerSetup;
        Set<Object> libraryConfig;
        ConfigApi configApi;
        NetworkSettings networkSettings;
        ApiComponent apiComponent;
        SessionProvider sessionProvider;
        CoroutineExceptionHandler exceptionHandler;
        AnalyticsTracker analytics;

        public Builder cacheBuilder(PlayerSetup playerSetup) {
            this.playerSetup = Objects.requireNonNull(playerSetup);
            return this;
        }

        public Builder extraSet(Set<Object> libraryConfig) {
            this.libraryConfig = Objects.requireNonNull(libraryConfig);
            return this;
        }

        public Builder networkModule(ConfigApi configApi) {
            this.configApi = Objects.requireNonNull(configApi);
            return this;
        }

        public Builder adsModule(NetworkSettings networkSettings) {
            this.networkSettings = Objects.requireNonNull(networkSettings);
            return this;
        }

        public Builder componentsModule(ApiComponent apiComponent) {
            this.apiComponent = Objects.requireNonNull(apiComponent);
            return this;
        }

        public Builder analyticsModule(SessionProvider sessionProvider) {
            this.sessionProvider = sessionProvider;
            return this;
        }

        /** The analytics library's tracker, if that library is installed. */
        public Builder trackingModule(AnalyticsTracker analytics) {
            this.analytics = analytics;
            return this;
        }

        public Builder clientModule(CoroutineExceptionHandler exceptionHandler) {
            this.exceptionHandler = Objects.requireNonNull(exceptionHandler);
            return this;
        }

        @Override
        public Object setContext(Context context) {
            this.context = Objects.requireNonNull(context);
            return this;
        }

        @Override
        public Object map(SessionInfo sessionInfo) {
            this.sessionInfo = sessionInfo;
            return this;
        }

        @Override
        public Object map(SessionManager sessionManager) {
            this.sessionManager = sessionManager;
            return this;
        }

        /**
         * The SDK loader must have set the context and the session manager.
         */
        public DaggerAppComponent build() {
            if (context == null) throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
            if (sessionManager == null) throw new IllegalStateException(SessionManager.class.getCanonicalName() + " must be set");
            Objects.requireNonNull(playerSetup);
            Objects.requireNonNull(configApi);
            Objects.requireNonNull(networkSettings);
            Objects.requireNonNull(apiComponent);
            return new DaggerAppComponent(this);
        }
    }
}
