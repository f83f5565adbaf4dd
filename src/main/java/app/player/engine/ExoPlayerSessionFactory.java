/*
 * Builds an ExoPlayerSession from eight injected providers. The constructor only stores the
 * providers and resolves none of them. Every get() call asks each provider for a value at that
 * moment and passes the eight results, in field order, to the ExoPlayerSession constructor.
 * Whether the pieces are shared or fresh therefore depends on the providers that were supplied.
 */
package app.player.engine;

import app.coroutines.AppCoroutineDispatchers;
import app.player.tracks.PlaybackOptionsRepository;
import do_.h0_2;
import events.PlayerEvents;
import session.SessionManager;
import view.ScreenViewFactory;

public final class ExoPlayerSessionFactory implements si.c_2 {
    /**
     * Field names do not match their contents: this one holds the PlayerEngine provider. The rest
     * hold, in order, the activity context holder, session manager, h0_2, player events, playback
     * options, ExoPlayerHolder and dispatcher providers.
     */
    public final javax.inject.Provider<PlayerEngine> contextFactory;
    public final javax.inject.Provider<ScreenViewFactory.ActivityContextHolder> uiFactory;
    public final javax.inject.Provider<SessionManager> repoFactory;
    public final javax.inject.Provider<h0_2> homeFactory;
    public final javax.inject.Provider<PlayerEvents> authFactory;
    public final javax.inject.Provider<PlaybackOptionsRepository> feedFactory;
    public final javax.inject.Provider<ExoPlayerHolder> userFactory;
    public final javax.inject.Provider<AppCoroutineDispatchers> contentFactory;

    public ExoPlayerSessionFactory(final javax.inject.Provider<PlayerEngine> playerEngineFactory, final javax.inject.Provider<ScreenViewFactory.ActivityContextHolder> contextHolderFactory,
                    final javax.inject.Provider<SessionManager> sessionRepositoryFactory, final javax.inject.Provider<h0_2> coroutineScopeFactory, final javax.inject.Provider<PlayerEvents> playerEventsStoreFactory,
                    final javax.inject.Provider<PlaybackOptionsRepository> playbackOptionsFactory, final javax.inject.Provider<ExoPlayerHolder> exoPlayerFactory, final javax.inject.Provider<AppCoroutineDispatchers> appCoroutineDispatchersFactory) {
        contextFactory = playerEngineFactory;
        uiFactory = contextHolderFactory;
        repoFactory = sessionRepositoryFactory;
        homeFactory = coroutineScopeFactory;
        authFactory = playerEventsStoreFactory;
        feedFactory = playbackOptionsFactory;
        userFactory = exoPlayerFactory;
        contentFactory = appCoroutineDispatchersFactory;
    }

    @Override
    public Object get() {
        // Nothing is cached, so each call yields a separate session built from whatever the
        // providers return now.
        return new ExoPlayerSession(contextFactory.get(), uiFactory.get(), repoFactory.get(), homeFactory.get(), authFactory.get(), feedFactory.get(), userFactory.get(), contentFactory.get());
    }
}
