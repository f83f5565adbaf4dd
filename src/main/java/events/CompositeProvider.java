/*
 * Assembles a PlayerEvents object from ten injected providers. Each get call asks every provider
 * for an instance, in field order, and passes the results to the PlayerEvents constructor by
 * position. Nothing is cached here, so whether a dependency is shared between PlayerEvents objects
 * depends on how each provider is scoped. The field names do not match the types they supply, so
 * check the generic type rather than the name when rewiring.
 */
package events;

import app.player.engine.ExoPlayerHolder;
import app.player.tracks.PlaybackOptionsRepository;

import app.playback.options.PlaybackOption;

import javax.inject.Provider;

import player.events2.ExoEventListener;
import player.events2.FloatHistoryState;
import player.events2.MetricEventChannel;
import player.events2.PlayerEventChannel;
import player.events2.PlayerEventTracker;
import player.events2.UserEventChannel;

import si.c_2;

import java.util.List;

public final class CompositeProvider implements c_2 {
    /**
     * Supplies the ExoEventListener that becomes PlayerEvents' first argument; the field name does
     * not describe it.
     */
    public final Provider<ExoEventListener> configProvider;
    public final Provider<PlayerEventTracker> repoProvider;
    public final Provider<UserEventChannel> apiProvider;
    public final Provider<PlayerEventChannel> localProvider;
    public final Provider<MetricEventChannel> syncProvider;
    public final Provider<FloatHistoryState> mapperProvider;
    public final Provider<EventCache> resolverProvider;
    public final Provider<List<? extends PlaybackOption>> listProvider;
    public final Provider<PlaybackOptionsRepository> eventProvider;
    public final Provider<ExoPlayerHolder> dispatcherProvider;

    public CompositeProvider(Provider<ExoEventListener> configProvider, Provider<PlayerEventTracker> repoProvider, Provider<UserEventChannel> apiProvider, Provider<PlayerEventChannel> localProvider, Provider<MetricEventChannel> syncProvider, Provider<FloatHistoryState> mapperProvider, Provider<EventCache> resolverProvider, Provider<List<? extends PlaybackOption>> listProvider, Provider<PlaybackOptionsRepository> eventProvider, Provider<ExoPlayerHolder> dispatcherProvider) {
        this.configProvider = configProvider;
        this.repoProvider = repoProvider;
        this.apiProvider = apiProvider;
        this.localProvider = localProvider;
        this.syncProvider = syncProvider;
        this.mapperProvider = mapperProvider;
        this.resolverProvider = resolverProvider;
        this.listProvider = listProvider;
        this.eventProvider = eventProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final Object get() {
        // Providers are resolved eagerly, one after another, so if any get call throws, no
        // PlayerEvents is built and the providers already called are not rolled back.
        ExoEventListener exoEventListener = this.configProvider.get();
        PlayerEventTracker playerEventTracker = this.repoProvider.get();
        UserEventChannel userEventChannel = this.apiProvider.get();
        PlayerEventChannel playerEventChannel = this.localProvider.get();
        MetricEventChannel metricEventChannel = this.syncProvider.get();
        FloatHistoryState floatHistoryState = this.mapperProvider.get();
        EventCache eventCache = this.resolverProvider.get();
        // The provider's List of PlaybackOption is read into a raw List, so element types are not
        // checked at this point.
        List options = this.listProvider.get();
        PlaybackOptionsRepository playbackOptionsRepository = this.eventProvider.get();
        ExoPlayerHolder exoPlayerHolder = this.dispatcherProvider.get();
        // The argument order must stay in step with the PlayerEvents constructor, which takes the
        // ten values in the same order they are resolved above.
        return new PlayerEvents(exoEventListener, playerEventTracker, userEventChannel, playerEventChannel, metricEventChannel, floatHistoryState, eventCache, options, playbackOptionsRepository, exoPlayerHolder);
    }
}
