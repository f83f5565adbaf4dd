package app.support

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.player.events2.PlayerUiEvent
import player.playback.events.info
import player.session.PlayerUISession
import player3.AdEventHandler

/**
 * The rewind and fast-forward buttons' default handler of clicks and centre-key presses: each
 * seeks the session by [seekSeconds] from the current position (negative rewinds), the way the
 * tap-to-seek layer does.
 */
class DefaultEventHandler(private val seekSeconds: Int = 0) : AdEventHandler<View> {

    // A centre key seeks once, when it is released.
    override suspend fun handle(session: PlayerUISession, isKeyUp: Boolean, view: View) {
        if (isKeyUp) invoke(session, view)
    }

    override suspend fun invoke(session: PlayerUISession, view: View) {
        withContext(Dispatchers.Main) { session.playerSession.isTrackSelected(seekSeconds) }
    }
}

/**
 * The play/pause button's handler in PlayerUseCase's form: a click pauses a playing session and
 * plays a paused one (the session's toggle), and tells the player's user events which it was.
 */
class PlayPauseEventHandler : AdEventHandler<View> {
    override suspend fun invoke(session: PlayerUISession, view: View) {
        // The player takes its commands on the main thread; the buttons' clicks come on the
        // session's UI scope.
        withContext(Dispatchers.Main) {
            val player = session.playerSession
            // The user's pause or resume also goes on the player's user events (the analytics
            // logs them): a playing session pauses, else a paused one plays.
            when {
                player.pause() -> player.info.setListener(PlayerUiEvent.Pause)
                player.isPlaying() -> player.info.setListener(PlayerUiEvent.Resume)
            }
        }
    }
}
