/*
 * For every session the coordinator holds, stores the current playback trigger value, or null when
 * there are no player events, then tells the session's listener to reset.
 */
package app.player.events

import player.playback.events.playbackTriggers

class StopCoroutine(
    private val coordinator: PlayerEventsCoordinator
) {
    fun run () {
        coordinator.sessions.values.forEach { session ->
            session.playbackData = session.playerEvents?.playbackTriggers?.value
            session.listener?.onSessionReset()
        }
    }
}
