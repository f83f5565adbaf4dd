package player.playback.events

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import app.language.ResultProvider
import app.player.events2.PlayerUiEvent as PlayerListener

interface PlayerInfo {
    /**
     * Buffer, seek, load and playback state share type Flow; triggers use StateFlow instead.
     */
    fun getPlaybackTriggers(): StateFlow<PlaybackDataEvent>
    fun getPlaybackState(): Flow<PlayerEvent>
    fun setListener(listener: PlayerListener)

    val adState: ResultProvider

    val bufferState: Flow<*>
    val seekState: Flow<*>
    val tracks: Flow<List<Float>>
    val loadState: List<*>
}

// The controls read the session's player events and the ad cue points under these names.
fun PlayerInfo.statusFlow(): Flow<PlayerEvent> = getPlaybackState()
val PlayerInfo.playbackInfo: Flow<PlayerEvent> get() = getPlaybackState()
val PlayerInfo.playbackState: Flow<PlayerEvent> get() = getPlaybackState()
val PlayerInfo.playbackTriggers: StateFlow<PlaybackDataEvent> get() = getPlaybackTriggers()
val PlayerInfo.adCuePoints: Flow<List<Float>> get() = tracks

// The controls' root reads the user's events, the player's events and the session's ad events
// under these names.
@Suppress("UNCHECKED_CAST")
fun PlayerInfo.uiEvents(): Flow<PlayerListener> = bufferState as Flow<PlayerListener>
fun PlayerInfo.playerEvents(): Flow<PlayerEvent> = getPlaybackState()
@Suppress("UNCHECKED_CAST")
fun PlayerInfo.sessionEvents(): Flow<SessionEvent> = seekState as Flow<SessionEvent>
