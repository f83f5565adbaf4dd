/*
 * Defines every event a player session can report as one sealed hierarchy, so a `when` over
 * PlayerEvent is checked for exhaustiveness at compile time. Most cases are data classes compared
 * by value. Those without a payload, such as Stopped, Released and several states, are singleton
 * objects. Error events carry PlayerErrorParameters, and Playing nests a Position, which is itself
 * an event.
 */
package player.playback.events

import kotlin.time.Duration.Companion.milliseconds

sealed class PlayerEvent {

    data class PlaybackUrlChanged(val url: String) : PlayerEvent()

    /**
     * InternalError and UnhandledError have the same fields, so only the subtype tells them apart.
     */
    data class InternalError(
        val error: Throwable,
        val info: PlayerErrorParameters
    ): PlayerEvent()
    data class UnhandledError(
        val error: Throwable,
        val info: PlayerErrorParameters
    ): PlayerEvent()

    data class DroppedFrames(val count: Int) : PlayerEvent()

    data class RenditionChanged(
        val bitrate: Int,
        val frameRate: Float,
        val sourceWidth: Int,
        val sourceHeight: Int,
        val mimeType: String?
    ): PlayerEvent()

    /**
     * This case, VideoSizeChanged, PlayerState and Position also implement PlaybackEvent, and each
     * of their companions is a PlaybackEvent.Marker that can be reached through the class name
     * alone.
     */
    data class VideoTimelineChanged(val windowStartTime: Long): PlayerEvent(), PlaybackEvent {
        companion object: PlaybackEvent.Marker {

        }
    }

    data class VideoTracksState(val enabled: Boolean): PlayerEvent()
    data class FormatChanged(val format: media.MediaFormat) : PlayerEvent()
    data class SubtitleTracksChanged(val tracks: List<media.SubtitleTrack>): PlayerEvent()
    data class AudioTracksChanged(val tracks: List<media.AudioTrack>): PlayerEvent()


    data class SourceLoadStarted(val info: media.SourceInfo) : PlayerEvent()
    data class SourceLoaded(val info: media.SourceInfo) : PlayerEvent()
    data class SourceLoadError(val info: media.SourceInfo) : PlayerEvent()
    data class SourceLoadCanceled(val info: media.SourceInfo) : PlayerEvent()
    object Stopped: PlayerEvent()

    data class SeekStart(val seekTarget: Long, val delta: Long) : PlayerEvent()

    data class VideoSizeChanged(val width: Int, val height: Int) : PlayerEvent(), PlaybackEvent {
        companion object: PlaybackEvent.Marker {

        }
    }

    /**
     * PlayerState is itself sealed, so a `when` over it must cover its seven subtypes, and each of
     * them is also a PlayerEvent.
     */
    sealed class PlayerState: PlayerEvent(), PlaybackEvent {
        companion object: PlaybackEvent.Marker {

        }

        data class Playing(val isPlayingAd: Boolean, val position: Position) : PlayerState()

        data class Paused(val isPlayingAd: Boolean) : PlayerState()

        data class Buffering(val isBufferingAd: Boolean, val playWhenReady: Boolean) : PlayerState()

        object Idle : PlayerState()
        object Ended : PlayerState()
        object Initial : PlayerState()
        object Preparing : PlayerState()

    }

     data class Position(
         val duration: Long,
         val playbackPosition: Long,
         val bufferPosition: Long,
         val segmentPosition: Int,
         val livePositionTimestamp: Long,
         val playing: Boolean,
         val isAd: Boolean
     ) : PlayerEvent(), PlaybackEvent {
         companion object: PlaybackEvent.Marker {

         }
         // The event listener reads the playback position under this name.
         val absolutePosition: Long get() = playbackPosition

        /**
         * Converts milliseconds to whole seconds by truncating, so 90500 becomes 90 and 999
         * becomes 0. It reads no field of the Position.
         */
        fun convertTimestamp(timestamp: Long): Int {
            return (timestamp.toLong().milliseconds.inWholeSeconds.toInt())
        }
    }

    object Released : PlayerEvent()


}
