/*
 * Declares a playback session type whose nested factory builds a session for a player view within
 * a given coroutine scope.
 */
package app.playback

import app.playback.options.PlayerSetting as MediaItem
import app.playback.options.PlayerEvent as PlaybackOption
import app.player.view.PlayerView
import kotlinx.coroutines.CoroutineScope
import view.ScreenViewFactory

interface PlayerSession {
    interface SessionFactory {
        /**
         * Through the import aliases, eventOptions holds PlayerEvent values and playbackOptions
         * holds PlayerSetting values.
         */
        fun create(
            view: PlayerView,
            activityContextHolder: ScreenViewFactory.ActivityContextHolder,
            eventOptions: List<PlaybackOption>,
            playbackOptions: List<MediaItem>,
            playerReference: String,
            scope: CoroutineScope,
        ): PlayerSession
    }
}
