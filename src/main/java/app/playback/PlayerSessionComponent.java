package app.playback;

import android.content.Context;
import android.os.Looper;

import java.util.List;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import addisplay.AdDisplayOptions;
import ads.ConfigJsonParser;
import ads.ImaAdViewProvider;
import ads.ImaAdsEventListener;
import ads.ImaAdsLoaderProvider;
import ads.PlaybackTriggers;
import ads.SessionAdChannels;
import app.playback.options.PlayerEvent;
import app.playback.options.PlayerSetting;
import app.player.engine.ExoPlayerHolder;
import app.player.engine.ExoPlayerSession;
import app.player.engine.PlayerEngine;
import app.player.tracks.PlaybackOptionsRepository;
import app.player.view.PlayerView;
import app.playerapi.di.DaggerAppComponent;
import app.util.DeviceInfo;
import app.util.TickerFactory;
import bandwidth.BandwidthMetricParser;
import drm.DrmCallbackProvider;
import drm.DrmErrorPolicy;
import drm.ExoDrmSessionManagerProvider;
import drm.MediaItemBuilder;
import drm.HttpSourceProvider;
import drm.SourceFactoryConfig;
import events.ActionProvider;
import events.EventCache;
import events.EventsCoroutineDispatchers;
import events.FeatureProvider;
import events.PlayerEvents;
import playback2.WindowStartWaiter;
import playback2.DynamicAdHandler;
import playback2.MultiAssetSource;
import playback2.SingleAssetSource;
import playback2.SourceFactories;
import player.events2.ExoEventListener;
import player.events2.FloatHistoryState;
import player.events2.MetricEventChannel;
import player.events2.PlayerEventChannel;
import player.events2.UserEventChannel;
import view.ScreenViewFactory;

/**
 * The graph of one playback session: the ExoPlayer with its track selector and media source
 * factory, the player's event listener and events, the asset sources, the engine and the session
 * the player API hands out. Scoped bindings are wrapped in a DoubleCheck and live as long as the
 * session; app-wide bindings are read from the library's component.
 */
public final class PlayerSessionComponent {

    /**
     * Builds a new session graph on every create.
     */
    public static final class SessionFactoryImpl implements PlayerSession.SessionFactory {
        public final DaggerAppComponent owner;

        public SessionFactoryImpl(DaggerAppComponent owner) {
            this.owner = owner;
        }

        @Override
        public PlayerSession create(PlayerView view, ScreenViewFactory.ActivityContextHolder activityContextHolder,
                                    List<? extends PlayerEvent> eventOptions, List<? extends PlayerSetting> playbackOptions,
                                    String playerReference, CoroutineScope scope) {
            return new SessionComponentImpl(owner, view, activityContextHolder, (List) eventOptions, (List) playbackOptions, playerReference, scope);
        }
    }

    public static final class SessionComponentImpl implements PlayerSession {
        public final DaggerAppComponent owner;
        public final Provider<CoroutineScope> scopeProvider;
        public final Provider<PlaybackOptionsRepository> tracksProvider;
        public final Provider<DrmErrorPolicy> drmPolicyProvider;
        public final Provider<PlayerEvents> eventsProvider;
        public final Provider<ExoDrmSessionManagerProvider> drmSessionManagerProvider;
        public final Provider<DefaultMediaSourceFactory> mediaSourceProvider;
        public final Provider<ImaAdsEventListener> adsEventListenerProvider;
        public final Provider<ImaAdsLoaderProvider> adsLoaderProvider;
        public final Provider<DefaultTrackSelector> trackSelectorProvider;
        public final Provider<ExoPlayer> exoPlayerProvider;
        public final Provider<ExoPlayerHolder> playerHolderProvider;
        public final Provider<DynamicAdHandler> adHandlerProvider;
        public final Provider<ExoEventListener> eventListenerProvider;
        public final Provider<MediaItemBuilder> mediaItemBuilderProvider;
        public final Provider<SingleAssetSource> singleSourceProvider;
        public final Provider<MultiAssetSource> multiSourceProvider;
        public final Provider<PlayerEngine> engineProvider;
        public final Provider<ExoPlayerSession> viewProvider;

        public SessionComponentImpl(DaggerAppComponent owner, PlayerView view,
                                    ScreenViewFactory.ActivityContextHolder contextHolder,
                                    List<PlayerEvent> eventOptions, List<PlayerSetting> playbackOptions,
                                    String playerReference, CoroutineScope parentScope) {
            this.owner = owner;
            Context context = owner.contextProvider.get();
            // A child of the caller's scope that one failure does not cancel; failures go to the
            // library's exception handler.
            scopeProvider = DoubleCheck.provider(() -> {
                CoroutineContext parent = parentScope.getCoroutineContext();
                Job parentJob = (Job) parent.get(Job.Key);
                return CoroutineScopeKt.CoroutineScope(parent.plus(SupervisorKt.SupervisorJob(parentJob)).plus(owner.exceptionHandlerProvider.get()));
            });
            tracksProvider = DoubleCheck.provider(() -> new PlaybackOptionsRepository(new DeviceInfo(context), playbackOptions, owner.networkSettingsProvider.get()));
            drmPolicyProvider = DoubleCheck.provider(() -> new DrmErrorPolicy(owner.configProvider.get(), playbackOptions));
            // A placeholder for the player's events: the DRM session manager and the ad handler
            // take them lazily, and the events are attached below once built.
            DelegateFactory<PlayerEvents> eventsDelegate = new DelegateFactory<>();
            Lazy<PlayerEvents> lazyEvents = DoubleCheck.lazy(eventsDelegate);
            drmSessionManagerProvider = DoubleCheck.provider(new DrmCallbackProvider(drmPolicyProvider, owner.httpFactoryProvider, eventsDelegate, owner.dispatchersProvider));
            // The ads loader provider, attached below once the player holder and the events are built.
            DelegateFactory<ImaAdsLoaderProvider> adsLoaderDelegate = new DelegateFactory<>();
            // No playback option hides the ads overlay.
            Provider<PlaybackTriggers> adsOverlayOptions = () -> () -> false;
            // The media source factory over the player's HTTP stack, as AdsPlayerProvider builds
            // it: an item with an ad tag plays through the ads loader, with the player view's ads
            // overlay.
            mediaSourceProvider = DoubleCheck.provider(() -> new DefaultMediaSourceFactory(owner.httpFactoryProvider.get(), new DefaultExtractorsFactory())
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                .setDrmSessionManagerProvider(drmSessionManagerProvider.get())
                .setLocalAdInsertionComponents(adsLoaderDelegate.get(), new ImaAdViewProvider(adsOverlayOptions, () -> view)));
            // The player's own track selector (PlayerTrackSelector, written against another
            // version of the player, stays out).
            trackSelectorProvider = DoubleCheck.provider(() -> new DefaultTrackSelector(context));
            // The player runs on the main looper, where the engine and the sources call it.
            exoPlayerProvider = DoubleCheck.provider(() -> new ExoPlayer.Builder(context)
                .setLooper(Looper.getMainLooper())
                .setTrackSelector(trackSelectorProvider.get())
                .setMediaSourceFactory(mediaSourceProvider.get())
                .build());
            playerHolderProvider = DoubleCheck.provider(() -> new ExoPlayerHolder(exoPlayerProvider.get(), () -> view));
            adHandlerProvider = DoubleCheck.provider(() -> new DynamicAdHandler(playbackOptions, exoPlayerProvider.get(), lazyEvents, scopeProvider.get()));
            Provider<AdDisplayOptions> adDisplayOptions = () -> () -> !adHandlerProvider.get().getHasAdOption();
            eventListenerProvider = DoubleCheck.provider(() -> new ExoEventListener(exoPlayerProvider.get(), (EventCache) ActionProvider.Holder.INSTANCE.get(), scopeProvider.get(),
                new FloatHistoryState(scopeProvider.get()), adDisplayOptions, owner.dispatchersProvider.get(), (EventsCoroutineDispatchers) FeatureProvider.Holder.INSTANCE.get(),
                drmPolicyProvider.get(), adHandlerProvider.get(), new BandwidthMetricParser()));
            eventsProvider = DoubleCheck.provider(() -> {
                MetricEventChannel adEvents = new MetricEventChannel(scopeProvider.get());
                PlayerEvents events = new PlayerEvents(eventListenerProvider.get(), new PlayerEventChannel(scopeProvider.get()),
                    new UserEventChannel(scopeProvider.get()), adEvents, view,
                    new FloatHistoryState(scopeProvider.get()), (EventCache) ActionProvider.Holder.INSTANCE.get(), eventOptions, tracksProvider.get(), playerHolderProvider.get());
                // The ad listeners emit the session's events into its ad event channel.
                SessionAdChannels.register(events, adEvents);
                return events;
            });
            DelegateFactory.setDelegate(eventsDelegate, eventsProvider);
            // The IMA ads loader for items with an ad tag, made once per session and kept in the
            // player holder; its listeners send the ad events to the session's events.
            adsEventListenerProvider = DoubleCheck.provider(() -> new ImaAdsEventListener(eventsProvider.get(), scopeProvider.get()));
            Provider<ConfigJsonParser> adsErrorListener = DoubleCheck.provider(() -> new ConfigJsonParser(eventsProvider.get(), scopeProvider.get()));
            adsLoaderProvider = DoubleCheck.provider(() -> new ImaAdsLoaderProvider(context, adsEventListenerProvider, adsErrorListener, () -> view,
                adsOverlayOptions, ImaSdkFactory.getInstance().createImaSdkSettings(), playerHolderProvider));
            DelegateFactory.setDelegate(adsLoaderDelegate, adsLoaderProvider);
            Provider<SourceFactoryConfig> sourceConfig = new HttpSourceProvider(owner.sessionProvider, owner.httpFactoryProvider, DefaultLoadErrorHandlingPolicy::new, drmSessionManagerProvider);
            mediaItemBuilderProvider = DoubleCheck.provider(() -> new MediaItemBuilder(playbackOptions, sourceConfig.get()));
            singleSourceProvider = DoubleCheck.provider(() -> new SingleAssetSource(mediaItemBuilderProvider.get(), eventsProvider.get(), exoPlayerProvider.get(),
                playbackOptions, drmPolicyProvider.get(), scopeProvider.get(), owner.dispatchersProvider.get(), owner.libraryConfigProvider.get(),
                new TickerFactory(), () -> new WindowStartWaiter(exoPlayerProvider.get())));
            multiSourceProvider = DoubleCheck.provider(() -> new MultiAssetSource(mediaItemBuilderProvider.get(), eventsProvider.get(), exoPlayerProvider.get(),
                drmPolicyProvider.get(), owner.dispatchersProvider.get(), adHandlerProvider.get(), scopeProvider.get()));
            engineProvider = DoubleCheck.provider(() -> new PlayerEngine(context, owner.eventsStoreProvider.get(), eventsProvider.get(),
                new SourceFactories(singleSourceProvider, multiSourceProvider), playerHolderProvider.get(), () -> view, scopeProvider.get(),
                playerReference, owner.dispatchersProvider.get(), AudioAttributes.DEFAULT));
            viewProvider = DoubleCheck.provider(() -> new ExoPlayerSession(engineProvider.get(), contextHolder, owner.sessionManagerProvider.get(),
                scopeProvider.get(), eventsProvider.get(), tracksProvider.get(), playerHolderProvider.get(), owner.dispatchersProvider.get()));
        }
    }
}
