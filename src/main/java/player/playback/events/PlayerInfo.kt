package player.playback.events

import kotlinx.coroutines.flow.Flow as f_2
import kotlinx.coroutines.flow.StateFlow as l1_2
import app.language.ResultProvider
import listener.PlayerListener
import options.TrackOption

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
    val tracks: List<TrackOption>
    val loadState: f_2<*>
}
