/*
 * Extends AnalyticsListener with a block of extra callback slots, each with an empty default body,
 * so an implementer overrides only the slots it needs and the rest stay no-ops. Many slots share
 * one parameter list and differ only in name, so the name alone decides which slot an override
 * fills. Overriding the wrong member of such a group compiles, and the intended slot stays empty.
 * Inside this interface only onRelease calls another member: it forwards to P, so overriding P is
 * what gives onRelease an effect.
 */
package analytics

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.video.VideoSize
import java.io.IOException

/**
 * The player's analytics listener with the callbacks its event listener writes under its own
 * names. Each does nothing unless the listener overrides it; the player calls none of them (the
 * event listener takes the player's state, ready, ended and errors from the player's own callbacks).
 */
interface MediaListener : AnalyticsListener {
    fun A(eventTime: EventTime, totalFrames: Int, elapsedMs: Long) {}
    fun D0(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {}
    /**
     * Same parameter list as S0 and Z, so only the name tells the three apart.
     */
    fun I0(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {}
    /**
     * J, R, j0 and n1 each take just an EventTime and DecoderCounters.
     */
    fun J(eventTime: EventTime, decoderCounters: DecoderCounters) {}
    /**
     * Same parameters as l1; the DecoderReuseEvaluation may be null, so an override has to handle
     * that case.
     */
    fun J0(eventTime: EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {}
    fun K(eventTime: EventTime, width: Int, height: Int) {}
    /**
     * onRelease calls this, so an override here runs on every onRelease; O0 has the same empty
     * parameter list.
     */
    fun P() {}
    /**
     * The MediaItem may be null; u0 takes the same two values with an EventTime in front.
     */
    fun P0(mediaItem: MediaItem?, reason: Int) {}
    fun R(eventTime: EventTime, decoderCounters: DecoderCounters) {}
    fun S0(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {}
    fun U(timeline: Timeline, reason: Int) {}
    fun Z(eventTime: EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {}
    /**
     * Same parameters as h0.
     */
    fun h1(eventTime: EventTime, mediaLoadData: MediaLoadData) {}
    fun p(cues: List<Cue>) {}
    fun r1(eventTime: EventTime, tracksInfo: Tracks) {}
    /**
     * A0, N, Y0, c0, e1 and u1 each take an EventTime and one Int.
     */
    fun A0(eventTime: EventTime, state: Int) {}
    /**
     * Eight slots take only an EventTime: B, G0, N0, R0, U0, V0, b0 and p0.
     */
    fun B(eventTime: EventTime) {}
    /**
     * Same parameter list as T0, d0 and z.
     */
    fun B0(eventTime: EventTime, error: Exception) {}
    /**
     * C, O, i0, m and x1 each take one Boolean and no EventTime.
     */
    fun C(isLoading: Boolean) {}
    /**
     * Takes AnalyticsListener.Events, while l0 takes Player.Events; these are different types.
     */
    fun C0(player: Player, events: AnalyticsListener.Events) {}
    fun E0(eventTime: EventTime, audioAttributes: AudioAttributes) {}
    fun F(eventTime: EventTime, parameters: PlaybackParameters) {}
    /**
     * Same parameters as j1.
     */
    fun F0(eventTime: EventTime, count: Int, durationMs: Long, elapsedMs: Long) {}
    /**
     * Same parameters as q0.
     */
    fun G(eventTime: EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {}
    fun G0(eventTime: EventTime) {}
    /**
     * Same parameters as s0.
     */
    fun H(eventTime: EventTime, playWhenReady: Boolean, reason: Int) {}
    /**
     * Same parameters as m1.
     */
    fun H0(eventTime: EventTime, format: Format) {}
    fun I(eventTime: EventTime, metadata: MediaMetadata) {}
    /**
     * Same parameters as Y.
     */
    fun K0(eventTime: EventTime, trackType: Int, decoderCounters: DecoderCounters) {}
    /**
     * Same parameters as X.
     */
    fun L(eventTime: EventTime, error: PlaybackException) {}
    /**
     * L0, W0, b1, m0 and i1 each take an EventTime and one Boolean.
     */
    fun L0(eventTime: EventTime, isPlaying: Boolean) {}
    fun M(tracksInfo: Tracks) {}
    fun M0(eventTime: EventTime, metadataList: List<Metadata>) {}
    fun N(eventTime: EventTime, state: Int) {}
    fun N0(eventTime: EventTime) {}
    fun O(isPlaying: Boolean) {}
    fun O0() {}
    fun Q0(eventTime: EventTime, videoSize: VideoSize) {}
    fun R0(eventTime: EventTime) {}
    fun S(commands: Player.Commands) {}
    fun T(eventTime: EventTime, deviceInfo: DeviceInfo) {}
    fun T0(eventTime: EventTime, error: Exception) {}
    fun U0(eventTime: EventTime) {}
    fun V(audioAttributes: AudioAttributes) {}
    fun V0(eventTime: EventTime) {}
    fun W(eventTime: EventTime, width: Int, height: Int, rotationDegrees: Int, pixelWidthHeightRatio: Float) {}
    fun W0(eventTime: EventTime, enabled: Boolean) {}
    fun X(eventTime: EventTime, error: PlaybackException) {}
    fun Y(eventTime: EventTime, trackType: Int, decoderCounters: DecoderCounters) {}
    fun Y0(eventTime: EventTime, state: Int) {}
    fun Z0(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
    /**
     * a0, n and y each take one Int.
     */
    fun a0(state: Int) {}
    fun a1(eventTime: EventTime, commands: Player.Commands) {}
    fun b0(eventTime: EventTime) {}
    fun b1(eventTime: EventTime, enabled: Boolean) {}
    fun c0(eventTime: EventTime, state: Int) {}
    fun c1(eventTime: EventTime, volume: Int, muted: Boolean) {}
    fun d0(eventTime: EventTime, error: Exception) {}
    fun d1(eventTime: EventTime, totalProcessingOffsetUs: Long, frameCount: Int) {}
    fun e0(deviceInfo: DeviceInfo) {}
    fun e1(eventTime: EventTime, state: Int) {}
    fun f(videoSize: VideoSize) {}
    fun f1(playWhenReady: Boolean, reason: Int) {}
    fun g0(metadata: MediaMetadata) {}
    /**
     * Same parameters as w1.
     */
    fun g1(eventTime: EventTime, decoderName: String) {}
    fun h0(eventTime: EventTime, mediaLoadData: MediaLoadData) {}
    fun i0(isLoading: Boolean) {}
    fun i1(eventTime: EventTime, isLoading: Boolean) {}
    fun j(metadata: Metadata) {}
    fun j0(eventTime: EventTime, decoderCounters: DecoderCounters) {}
    fun j1(eventTime: EventTime, count: Int, firstValue: Long, secondValue: Long) {}
    /**
     * Same parameters as r0.
     */
    fun k0(eventTime: EventTime, decoderName: String, initializationDurationMs: Long) {}
    fun k1(eventTime: EventTime, positionMs: Long) {}
    fun l0(player: Player, events: Player.Events) {}
    fun l1(eventTime: EventTime, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {}
    fun m(flag: Boolean) {}
    fun m0(eventTime: EventTime, flag: Boolean) {}
    fun m1(eventTime: EventTime, format: Format) {}
    fun n(repeatMode: Int) {}
    fun n0(eventTime: EventTime, trackType: Int, format: Format) {}
    fun n1(eventTime: EventTime, counters: DecoderCounters) {}
    fun o0(eventTime: EventTime, trackType: Int, decoderName: String, initializationDurationMs: Long) {}
    fun o1(width: Int, height: Int) {}
    fun p0(eventTime: EventTime) {}
    fun p1(parameters: PlaybackParameters) {}
    fun q0(eventTime: EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {}
    fun q1(eventTime: EventTime, metadata: Metadata) {}
    fun r0(eventTime: EventTime, decoderName: String, initializationDurationMs: Long) {}
    fun s0(eventTime: EventTime, playWhenReady: Boolean, reason: Int) {}
    /**
     * The output is typed Any, so an override has to check its type before using it.
     */
    fun s1(eventTime: EventTime, output: Any, renderTimeMs: Long) {}
    /**
     * The PlaybackException may be null, so an override has to handle the null case.
     */
    fun t1(error: PlaybackException?) {}
    fun u0(eventTime: EventTime, mediaItem: MediaItem?, reason: Int) {}
    fun u1(eventTime: EventTime, reason: Int) {}
    fun v1(eventTime: EventTime, trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
    fun w1(eventTime: EventTime, decoderName: String) {}
    /**
     * x0 takes the same positions and reason with an EventTime in front.
     */
    fun x(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}
    fun x0(eventTime: EventTime, oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}
    fun x1(isMuted: Boolean) {}
    fun y(repeatMode: Int) {}
    /**
     * Takes the Int before the Boolean, the reverse of f1's order.
     */
    fun y0(reason: Int, flag: Boolean) {}
    fun z(eventTime: EventTime, error: Exception) {}

    // The engine tells the listener of the player's release under this name.
    fun onRelease() = P()
}
