/*
 * Holds one player's bound PlayerInfo, its listener, a pending playback value and its collection
 * job. collectPlaybackData restarts the collection of that player's playback triggers in the
 * receiver's scope and forwards values to the listener. resume restarts collection and then calls
 * onResume.
 */
package app.player.events

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import player.playback.events.PlaybackDataEvent
import player.playback.events.PlayerInfo
import player.playback.events.playbackTriggers

internal class PlayerEventsReceiverSession(
    private val playerEventsReceiver: PlayerEventsReceiver
) {

    internal var playerEvents: PlayerInfo? = null

    internal var listener: PlayerEventsReceiver.PlayerEventsListener? = null

    internal var playbackData: PlaybackDataEvent? = null

    internal var job: Job? = null

    internal fun collectPlaybackData() {
        // Cancels any earlier collector so a restart never leaves two jobs delivering the same
        // events.
        job?.cancel()
        playerEvents?.let { events ->
            job =
                events.playbackTriggers.onEach { data ->
                    if (playbackData == data) {
                        playbackData = null
                    } else {
                        listener?.onPlaybackDataChanged(events, data)
                    }
                }.launchIn(playerEventsReceiver.scope)
        }
    }

    internal suspend fun resume() {
        coroutineScope { collectPlaybackData() }
        listener?.onResume()
    }

}
