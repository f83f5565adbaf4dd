/*
 * Gives a listener a set of callback slots with empty default bodies, so an implementer overrides
 * only what it uses. Twenty of them have exactly the name and parameter types of MediaListener's
 * members, among them C, P, S, Z0, f and x. A class that implements both interfaces therefore
 * inherits two defaults for each of these, and Kotlin makes it override every such member itself.
 */
package analytics

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.video.VideoSize

/**
 * The player listener's callbacks under the names the duration waiter writes them by. Each does
 * nothing; the player calls none of them (the waiter takes the timeline from the player's own
 * callback).
 */
interface PlayerListener {
    /**
     * C, O, i0, m and x1 each take one Boolean.
     */
    fun C(isLoading: Boolean) {}
    /**
     * D, a0, n and y each take one Int.
     */
    fun D(playbackState: Int) {}
    /**
     * Same parameters as p1.
     */
    fun M(playbackParameters: PlaybackParameters) {}
    fun O(playWhenReady: Boolean) {}
    fun O0() {}
    fun P() {}
    fun P0(mediaItem: MediaItem, reason: Int) {}
    /**
     * Same parameters as t1.
     */
    fun Q(error: PlaybackException) {}
    fun S(events: Player.Commands) {}
    fun V(audioAttributes: AudioAttributes) {}
    fun Z0(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
    fun a0(reason: Int) {}
    /**
     * The DeviceInfo may be null.
     */
    fun e0(mediaItem: DeviceInfo?) {}
    fun f(playbackParameters: VideoSize) {}
    /**
     * Same parameters as z0.
     */
    fun f1(playWhenReady: Boolean, reason: Int) {}
    fun g0(info: MediaMetadata) {}
    fun i0(isLoading: Boolean) {}
    fun j(metadata: Metadata) {}
    fun l0(player: Player, events: Player.Events) {}
    fun m(isPlaying: Boolean) {}
    fun n(repeatMode: Int) {}
    fun o1(width: Int, height: Int) {}
    fun p(cues: List<*>) {}
    fun p1(url: PlaybackParameters) {}
    fun t1(repeatMode: PlaybackException) {}
    fun x(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}
    fun x1(shuffleModeEnabled: Boolean) {}
    fun y(availableCommands: Int) {}
    fun y0(volume: Int, muted: Boolean) {}
    fun z0(playWhenReady: Boolean, reason: Int) {}
}
