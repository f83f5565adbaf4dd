package app.player.engine;

import app.coroutines.AppCoroutineDispatchers;
import app.player.tracks.PlaybackOptionsRepository;
import do_.h0_2;
import events.PlayerEvents;
import session.SessionManager;
import view.ScreenViewFactory;

/**
 * Each get() asks every provider again and builds a new ExoPlayerSession; nothing is cached here.
 */
public final class ExoPlayerSessionFactory implements si.c_2 {
    public final gn.a_2<PlayerEngine> contextFactory;
    public final gn.a_2<ScreenViewFactory.ActivityContextHolder> uiFactory;
    public final gn.a_2<SessionManager> repoFactory;
    public final gn.a_2<h0_2> homeFactory;
    public final gn.a_2<PlayerEvents> authFactory;
    public final gn.a_2<PlaybackOptionsRepository> feedFactory;
    public final gn.a_2<ExoPlayerHolder> userFactory;
    public final gn.a_2<AppCoroutineDispatchers> contentFactory;

    /**
     * Field names do not follow the parameters. contextFactory holds the PlayerEngine provider,
     * uiFactory the activity context holder, and so on, position by position.
     */
    public ExoPlayerSessionFactory(final gn.a_2<PlayerEngine> playerEngineFactory, final gn.a_2<ScreenViewFactory.ActivityContextHolder> contextHolderFactory,
                    final gn.a_2<SessionManager> sessionRepositoryFactory, final gn.a_2<h0_2> coroutineScopeFactory, final gn.a_2<PlayerEvents> playerEventsStoreFactory,
                    final gn.a_2<PlaybackOptionsRepository> playbackOptionsFactory, final gn.a_2<ExoPlayerHolder> exoPlayerFactory, final gn.a_2<AppCoroutineDispatchers> appCoroutineDispatchersFactory) {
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
        // Arguments follow the constructor's parameter order; reordering either side breaks the
        // pairing.
        return new ExoPlayerSession(contextFactory.get(), uiFactory.get(), repoFactory.get(), homeFactory.get(), authFactory.get(), feedFactory.get(), userFactory.get(), contentFactory.get());
    }
}
