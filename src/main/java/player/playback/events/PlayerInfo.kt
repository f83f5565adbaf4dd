package player.playback.events

import kotlinx.coroutines.flow.Flow as f_2
import kotlinx.coroutines.flow.StateFlow as l1_2
import app.language.ResultProvider
import app.player.events2.PlayerUiEvent as PlayerListener

interface PlayerInfo {
    /**
     * Buffer, seek, load and playback state share type f_2; triggers use l1_2 instead.
     */
    fun getPlaybackTriggers(): l1_2<PlaybackDataEvent>
    fun getPlaybackState(): f_2<PlayerEvent>
    fun setListener(listener: PlayerListener)

    val adState: ResultProvider

    val bufferState: f_2<*>
    val seekState: f_2<*>
    val tracks: f_2<List<Float>>
    val loadState: List<*>
}

// The controls read the session's player events and the ad cue points under these names.
fun PlayerInfo.statusFlow(): f_2<PlayerEvent> = getPlaybackState()
val PlayerInfo.playbackInfo: f_2<PlayerEvent> get() = getPlaybackState()
val PlayerInfo.playbackState: f_2<PlayerEvent> get() = getPlaybackState()
val PlayerInfo.playbackTriggers: l1_2<PlaybackDataEvent> get() = getPlaybackTriggers()
val PlayerInfo.adCuePoints: f_2<List<Float>> get() = tracks

// The controls' root reads the user's events, the player's events and the session's ad events
// under these names.
@Suppress("UNCHECKED_CAST")
fun PlayerInfo.uiEvents(): f_2<PlayerListener> = bufferState as f_2<PlayerListener>
fun PlayerInfo.playerEvents(): f_2<PlayerEvent> = getPlaybackState()
@Suppress("UNCHECKED_CAST")
fun PlayerInfo.sessionEvents(): f_2<SessionEvent> = seekState as f_2<SessionEvent>
