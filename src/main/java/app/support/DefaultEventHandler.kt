package app.support

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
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
 * plays a paused one (the session's toggle).
 */
class PlayPauseEventHandler : AdEventHandler<View> {
    override suspend fun invoke(session: PlayerUISession, view: View) {
        // The player takes its commands on the main thread; the buttons' clicks come on the
        // session's UI scope.
        withContext(Dispatchers.Main) { session.playerSession.isPlaying() }
    }
}
