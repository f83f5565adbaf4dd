package player3

import android.view.View
import player.playback.events.PlayerInfo
import player.session.PlayerUISession

/**
 * What a control does with the session's events and with the user's input: the timers and the
 * seek bar follow the session's ad events, the buttons hand clicks and centre-key presses on.
 * Every member does nothing unless a handler says otherwise.
 */
interface AdEventHandler<in T : View> {
    suspend fun collectAdEvents(view: T, playerInfo: PlayerInfo) {}

    val listenerFirst: (T) -> Unit get() = {}

    val listeners: Map<String, (T) -> Unit> get() = emptyMap()

    suspend fun handle(session: PlayerUISession, isKeyUp: Boolean, view: T) {}

    suspend operator fun invoke(session: PlayerUISession, view: T) {}
}
