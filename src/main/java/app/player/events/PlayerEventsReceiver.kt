/*
 * Is the contract a host supplies to the coordinator. It builds one listener per player and names
 * the load-state options that opt a player out or in. It also provides the scope in which every
 * session's collection runs. Listeners are told about changed playback data, resumes and detaches.
 */
package app.player.events

import app.playback.options.PlayerEvent as PlaybackOption
import kotlinx.coroutines.CoroutineScope
import player.playback.events.PlaybackDataEvent
import player.playback.events.PlayerInfo

public interface PlayerEventsReceiver {

    public fun createListener(playerInfo: PlayerInfo): PlayerEventsListener

    public val optOutOption: PlaybackOption

    public val optInOption: PlaybackOption

    public val scope: CoroutineScope

    public interface PlayerEventsListener {

        public fun onPlaybackDataChanged(playerInfo: PlayerInfo, data: PlaybackDataEvent)

        public fun onResume()

        public fun onDetach()

        public fun onSessionReset()

    }

}
