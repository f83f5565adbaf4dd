package playback2

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import analytics.PlayerListener
import com.google.android.exoplayer2.source.TrackGroupArray

/**
 * Waits for the first non-empty timeline with a known window start time while no ad is playing,
 * hands that start time to [onReady] and then stops listening.
 */
internal class WindowStartWaiter(val player: ExoPlayer) : Player.Listener, PlayerListener {
    var onReady: ((Long) -> Unit)? = null

    // The single asset source sets and clears the callback under this name.
    var listener: ((Long) -> Unit)?
        get() = onReady
        set(value) {
            onReady = value
        }
    private val window = Timeline.Window()

    init {
        // The listener is active from construction, so onReady must be set before the first
        // qualifying timeline, or that start time is dropped.
        player.addListener(this)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        if (timeline.isEmpty) {
            return
        }

        timeline.getWindow(0, window)

        // Each early return keeps the listener registered so a later timeline change can still
        // report.
        if (player.isPlayingAd) {
            return
        }

        val windowStartTime = window.windowStartTimeMs
        // An unknown start time is skipped rather than reported, so onReady only ever receives a
        // real value.
        if (windowStartTime == C.TIME_UNSET) {
            return
        }

        // Reports at most once: the listener is removed and onReady cleared, so later timeline
        // changes are ignored.
        onReady?.invoke(windowStartTime)
        player.removeListener(this)
        onReady = null
    }

    /**
     * The remaining callbacks are required overrides with no behaviour here.
     */
    override fun C(isLoading: Boolean) {}
    override fun D(playbackState: Int) {}
    override fun M(playbackParameters: PlaybackParameters) {}
    override fun O(playWhenReady: Boolean) {}
    override fun O0() {}
    override fun P() {}
    override fun P0(mediaItem: MediaItem, reason: Int) {}
    override fun Q(error: PlaybackException) {}
    override fun S(commands: Player.Commands) {}
    override fun V(audioAttributes: com.google.android.exoplayer2.audio.AudioAttributes) {}
    override fun Z0(trackGroups: TrackGroupArray, trackSelections: com.google.android.exoplayer2.trackselection.TrackSelectionArray) {}
    override fun a0(reason: Int) {}
    override fun e0(deviceInfo: DeviceInfo?) {}
    override fun f(playbackParameters: com.google.android.exoplayer2.video.VideoSize) {}
    override fun f1(playWhenReady: Boolean, reason: Int) {}
    override fun g0(info: MediaMetadata) {}
    override fun i0(isLoading: Boolean) {}
    override fun j(metadata: com.google.android.exoplayer2.metadata.Metadata) {}
    override fun l0(player: Player, events: Player.Events) {}
    override fun m(isPlaying: Boolean) {}
    override fun n(repeatMode: Int) {}
    override fun o1(width: Int, height: Int) {}
    override fun p(cues: List<*>) {}
    override fun p1(parameters: PlaybackParameters) {}
    override fun t1(repeatMode: PlaybackException) {}
    override fun x(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}
    override fun x1(shuffleModeEnabled: Boolean) {}
    override fun y(availableCommands: Int) {}
    override fun y0(volume: Int, muted: Boolean) {}
    override fun z0(playWhenReady: Boolean, reason: Int) {}
}
