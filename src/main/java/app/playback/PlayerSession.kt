package app.playback

import app.playback.options.MediaItem
import app.playback.options.PlaybackOption
import app.player.view.PlayerView
import kotlinx.coroutines.CoroutineScope
import view.ScreenViewFactory

interface PlayerSession {
    interface SessionFactory {
        /**
         * Builds a PlayerSession from the view, context holder, options, streams, token and parent
         * coroutine scope.
         */
        fun create(
            playerView: PlayerView,
            contextHolder: ScreenViewFactory.ActivityContextHolder,
            options: List<PlaybackOption>,
            streams: List<MediaItem>,
            token: String,
            parentScope: CoroutineScope,
        ): PlayerSession
    }
}
