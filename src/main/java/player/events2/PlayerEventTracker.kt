/*
 * Listens to an ExoPlayer and keeps the current playback data, meaning the list of items and the
 * active one, in a state flow. Media item transitions, except those caused by a playlist change,
 * look up the matching list entry. When that entry differs from the active one, it goes through
 * applyPlayback, which resets bandwidth measurements and the event cache before publishing the new
 * state. Every other listener callback does nothing.
 */
package player.events2

import ac.p_2
import analytics.AnalyticsAdapter
import bandwidth.BandwidthMetricParser
import ca.d_2
import events.EventCache
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.i_2
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.r_2
import com.google.android.exoplayer2.v_2
import fb.s_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import player.playback.events.PlaybackDataEvent
import model.PlayerEvent
import playback.PlaybackItem
import va.a_2
import wb.h_2

class PlayerEventTracker(
    private val player: j_2,
    private val eventCache: EventCache,
    private val analytics: AnalyticsAdapter?,
    val playerScope: CoroutineScope,
    private val bandwidthMetricParser: BandwidthMetricParser
) : Player.Listener {

  /**
   * Starts with no items and no active item, because firstOrNull on an empty list returns null.
   */
  val playbackState = MutableStateFlow(
      PlaybackDataEvent(emptyList(), emptyList<PlaybackItem>().firstOrNull())
  )

  override fun onSurfaceSizeChanged(width: Int, height: Int) { /* no-op */
  }

  override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
    // Transitions caused by a playlist change are ignored, so only the other reasons can move the
    // active item.
    if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED) return

    // Takes the value at mediaItem.c.h and picks the first list entry equal to it; a null at any
    // step gives no candidate.
    playbackState
        .value
        .let { data ->
          val next = mediaItem?.c?.h
              ?.let { nextTimelineId ->
                data.playbackDataList.firstOrNull { item -> item == nextTimelineId }
              }
              ?.takeIf { it != data.currentActive }
          // Example: with list [A, B] and A active, a transition resolving to B calls
          // applyPlayback with [A, B] and B, while one resolving to A or to nothing leaves the
          // state untouched.
          if (next != null)
            applyPlayback(PlaybackDataEvent(data.playbackDataList, next))
        }
  }

  fun applyPlayback(event: PlaybackDataEvent) {
    // Bandwidth measurements collected so far are discarded before the new item takes effect.
    bandwidthMetricParser.measurements.clear()
    player.v(this)
    // The second call is made only when more than one item is listed, and it receives this tracker
    // just like the call above.
    if (event.playbackDataList.size > 1) player.F(this)
    // A missing active item or asset passes 0 as the id.
    analytics?.isExpired(event.currentActive?.asset?.id ?: 0)
    // The cache is locked while it is emptied and reseeded, so other code synchronizing on it
    // never sees the empty state in between; afterwards it holds only Preparing, marked as ended.
    synchronized(eventCache) {
      eventCache.cache.clear()
      eventCache.cache[PlayerEvent.Preparing] = PlayerEvent.Preparing.Status.Ended
    }
    // The state is published last, after every reset, so collectors see the new item only once the
    // old item's data has been cleared.
    playbackState.value = event
  }

  override fun onPositionDiscontinuity(
      oldPosition: Player.PositionInfo,
      newPosition: Player.PositionInfo,
      reason: Int
  ) { /* no-op */
  }

  override fun P() { /* no-op */
  }

  override fun f(value: p_2) { /* no-op */
  }

  override fun C(value: Boolean) { /* no-op */
  }

  override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) { /* no-op */
  }

  override fun M(value: e0_2) { /* no-op */
  }

  override fun i0(value: Boolean) { /* no-op */
  }

  override fun D(value: Int) { /* no-op */
  }

  override fun y(value: Int) { /* no-op */
  }

  override fun m(value: Boolean) { /* no-op */
  }

  override fun O(value: Boolean) { /* no-op */
  }

  override fun onTracksChanged(trackGroups: s_2, trackSelections: h_2) { /* no-op */
  }

  override fun a0(value: Int) { /* no-op */
  }

  override fun Q(error: PlaybackException) { /* no-op */
  }

  override fun x1(value: Boolean) { /* no-op */
  }

  override fun z0(value: Boolean, reason: Int) { /* no-op */
  }

  override fun g0(value: r_2) { /* no-op */
  }

  override fun t1(error: PlaybackException) { /* no-op */
  }

  override fun V(value: d_2) { /* no-op */
  }

  override fun e0(value: i_2) { /* no-op */
  }

  override fun j(value: a_2) { /* no-op */
  }

  override fun n(value: Int) { /* no-op */
  }

  override fun O0() { /* no-op */
  }

  override fun onCues(cues: List<*>) { /* no-op */
  }

  override fun onTimelineChanged(timeline: Timeline, reason: Int) { /* no-op */
  }

  override fun onAvailableCommandsChanged(availableCommands: Player.Commands) { /* no-op */
  }

  override fun p1(value: v_2) { /* no-op */
  }

  override fun onEvents(player: Player, events: Player.Events) { /* no-op */
  }

  override fun f1(value: Boolean, reason: Int) { /* no-op */
  }
}
