/*
 * Declares what a playback source offers over its ExoPlayer. It also provides seek helpers that
 * convert seconds to milliseconds and pass them through the implementation's seekToMillis.
 */
package playback2

import app.playback2.PlaybackData
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration.Companion.seconds

internal interface PlaybackSource {
    val player: ExoPlayer

    suspend fun startPlayback(items: List<PlaybackData>, index: Int, startPosition: Int?): PlaybackSource
    fun seekRelative(seconds: Int)
    suspend fun handleError(error: Throwable): Boolean
    fun seekToMillis(ms: Long): Long
    suspend fun prepare()
    fun seekTo(seconds: Int, index: Int?)
    fun release()
}

internal fun PlaybackSource.seekToSeconds(seconds: Int): Long {
    return seekToMillis(seconds.seconds.inWholeMilliseconds)
}

/**
 * Offsets from the current position. A position of 50000 with -10 seconds gives 40000 before
 * clamping.
 */
internal fun PlaybackSource.seekRelativeSeconds(seconds: Int): Long {
    val position = player.currentPosition
    return seekToMillis(position + seconds.seconds.inWholeMilliseconds)
}

/**
 * Keeps the target inside [0, duration]. When [ExoPlayer.O] holds, a target at or past the
 * duration rounded down to whole seconds becomes [C.TIME_UNSET].
 */
internal fun PlaybackSource.clampToDuration(millis: Long): Long {
    // With a duration of 125400, the cut-off is 125000. A live item asked for 125000 therefore
    // gets C.TIME_UNSET.
    if (player.isCurrentMediaItemLive && millis >= player.duration / 1000 * 1000) {
        return C.TIME_UNSET
    }
    // Negative targets become 0 and targets past the end become the duration.
    return max(0L, min(millis, player.duration))
}
