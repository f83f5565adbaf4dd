package playback2

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.d0_2
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.i_2
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.q_2
import com.google.android.exoplayer2.r_2
import com.google.android.exoplayer2.v_2
import com.google.android.exoplayer2.w_2
import fb.s_2

/**
 * Waits for the first non-empty timeline with a known duration while no ad is playing,
 * hands that duration to [onReady] and then stops listening.
 */
internal class DurationWaiter(private val player: j_2) : w_2.d_2 {
    var onReady: ((Long) -> Unit)? = null
    private val window = d0_2.d_2()

    init {
        // The listener is active from construction, so onReady must be set before the first
        // qualifying timeline, or that duration is dropped.
        player.F(this)
    }

    override fun U(timeline: d0_2, reason: Int) {
        if (timeline.s()) {
            return
        }

        timeline.p(0, window)

        // Each early return keeps the listener registered so a later timeline change can still
        // report.
        if (player.k()) {
            return
        }

        val duration = window.g
        // An unknown duration is skipped rather than reported, so onReady only ever receives a
        // real value.
        if (duration == C.TIME_UNSET) {
            return
        }

        // Reports at most once: the listener is removed and onReady cleared, so later timeline
        // changes are ignored.
        onReady?.invoke(duration)
        player.v(this)
        onReady = null
    }

    /**
     * The remaining callbacks are required overrides with no behaviour here.
     */
    override fun C(isLoading: Boolean) {}
    override fun D(playbackState: Int) {}
    override fun M(playbackParameters: e0_2) {}
    override fun O(playWhenReady: Boolean) {}
    override fun O0() {}
    override fun P() {}
    override fun P0(mediaItem: q_2, reason: Int) {}
    override fun Q(error: PlaybackException) {}
    override fun S(events: w_2.b_2) {}
    override fun V(audioAttributes: ca.d_2) {}
    override fun Z0(trackGroups: s_2, trackSelections: wb.h_2) {}
    override fun a0(reason: Int) {}
    override fun e0(mediaItem: i_2?) {}
    override fun f(playbackParameters: ac.p_2) {}
    override fun f1(playWhenReady: Boolean, reason: Int) {}
    override fun g0(info: r_2) {}
    override fun i0(isLoading: Boolean) {}
    override fun j(metadata: va.a_2) {}
    override fun l0(player: w_2, events: w_2.c_2) {}
    override fun m(isPlaying: Boolean) {}
    override fun n(repeatMode: Int) {}
    override fun o1(width: Int, height: Int) {}
    override fun p(cues: List<*>) {}
    override fun p1(url: v_2) {}
    override fun t1(repeatMode: PlaybackException) {}
    override fun x(oldPosition: w_2.e_2, newPosition: w_2.e_2, reason: Int) {}
    override fun x1(shuffleModeEnabled: Boolean) {}
    override fun y(availableCommands: Int) {}
    override fun y0(volume: Int, muted: Boolean) {}
    override fun z0(playWhenReady: Boolean, reason: Int) {}
}
