/*
 * Turns ExoPlayer listener and analytics callbacks into PlayerEvent values and sends them into one
 * event flow. Each event goes through reportEvent, which launches a coroutine on the events
 * dispatchers; emitEvent then caches player states before emitting. The load callbacks share
 * bandwidthMetricParser.pendingMetrics, keyed by load task id. Z creates a LoadMetric and stores
 * it there, S0 removes and completes it, and D0 and I0 read it but leave it in place. r1 stores
 * the latest track groups, which S0 searches for a track index. A ready state starts a one-second
 * position timer, and idle, end or P stops it.
 */
package player.events2

import addisplay.AdDisplayOptions
import app.player.metadata.AdInfoData
import adsupport.shouldServeTracks
import analytics.MediaListener
import com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime as MediaEventKey
import com.google.android.exoplayer2.audio.AudioAttributes
import bandwidth.BandwidthMetricParser
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks as TracksInfo
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackParameters
import app.coroutines.AppCoroutineDispatchers
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import di.ValueProvider
import drm.DrmErrorPolicy
import playback2.DynamicAdHandler
import events.EventCache
import events.EventsCoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.android.exoplayer2.metadata.Metadata
import metrics.BandwidthInfo
import metrics.LoadMetric
import app.playback2.PlaybackData
import player.playback.events.PlayerErrorParameters
import player.playback.events.PlayerEvent
import player.playback.events.PlayerEvent.PlayerState
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.video.VideoSize
import java.io.IOException
import java.util.Timer
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class ExoEventListener(
  val player: ExoPlayer,
  private val eventCache: EventCache,
  val playerScope: CoroutineScope,
  private val adCuePointsUpdates: FloatHistoryState,
  private val adDisplayOptions: ValueProvider<AdDisplayOptions>,
  internal val coroutineDispatchers: AppCoroutineDispatchers,
  private val eventsCoroutineDispatchers: EventsCoroutineDispatchers,
  internal val drmConfiguration: DrmErrorPolicy,
  private val dynamicAdHandler: DynamicAdHandler,
  private val bandwidthMetricParser: BandwidthMetricParser
) : Player.Listener,
  FlowSource<PlayerEvent>,
  MediaListener {

  /**
   * Audio-side half of the reported bandwidth. h1 sets it from the audio track format's bitrate
   * and sets it to zero for the default track type. It is added to mediaBitrate.
   */
  private var initBitrate = 0
  /**
   * p hands every cue list to each listener in this set. Because it is a set, adding the same
   * listener twice has no effect.
   */
  val listeners = mutableSetOf<ItemsListener>()
  /**
   * Reused window that U fills from window 0 of each non-empty timeline. createPlaybackState adds
   * its windowStartTimeMs to the current position. Until U runs, it holds the values of a fresh
   * Window.
   */
  private val timelineWindow = Timeline.Window()
  /**
   * Seeded with PlayerState.Initial and exposed unchanged through flow.
   */
  private val eventFlow = createBufferedChannel(PlayerState.Initial)
  /**
   * Video-side half of the reported bandwidth, in bits per second as read from the format. Both
   * the video and default track types set it.
   */
  private var mediaBitrate: Int = 0
  /**
   * Null whenever no position timer is running. Each ready state replaces it, and
   * stopPositionTimer clears it.
   */
  private var positionTimer: Timer? = null

  /**
   * Registers this one object as both the Player listener and the analytics listener. Registration
   * runs in a coroutine on the main dispatcher rather than in the constructor's own call.
   */
  init {
    playerScope.launch(coroutineDispatchers.mainDispatcher) {
      player.addListener(this@ExoEventListener)
      player.addAnalyticsListener(this@ExoEventListener)
    }
  }

  /**
   * Dropped frames are reported only for a positive count, so a call with zero frames produces no
   * event.
   */
  override fun A(eventTime: MediaEventKey, totalFrames: Int, elapsedMs: Long) {
    if (totalFrames > 0) {
      reportEvent(PlayerEvent.DroppedFrames(totalFrames))
    }
  }

  /**
   * Builds a snapshot from the player's current values. The absolute position is the window start
   * plus the current position: a window start of 1_000_000 and a position of 5_000 give 1_005_000.
   * Only a meaningful snapshot is cached, but every snapshot is returned. Error reports and
   * Playing states use it, along with the idle check in onPlaybackStateChanged.
   */
  internal fun createPlaybackState(): PlayerEvent.Position {
    val position = PlayerEvent.Position(
      player.getDuration(),
      player.currentPosition,
      player.bufferedPosition,
      player.currentMediaItemIndex,
      timelineWindow.windowStartTimeMs + player.currentPosition,
      player.isPlaying,
      player.isPlayingAd
    )
    if (position.isMeaningful) eventCache.put(PlayerEvent.Position, position)
    return position
  }

  /**
   * False only when the duration is C.TIME_UNSET and the absolute position is zero or less. Such a
   * snapshot is neither cached nor reported from the idle path.
   */
  private val PlayerEvent.Position.isMeaningful: Boolean
    get() = duration != C.TIME_UNSET || absolutePosition > 0

  /**
   * Every event gets its own coroutine on the events dispatchers, so the callback that reports it
   * returns without waiting for the emit.
   */
  internal fun reportEvent(event: PlayerEvent) {
    playerScope.launch(eventsCoroutineDispatchers.dispatchers) {
      emitEvent(event)
    }
  }

  /**
   * This method reacts only to idle, reporting a position snapshot when it is meaningful. The
   * other states are turned into events by onPlayerStateChanged.
   */
  override fun onPlaybackStateChanged(playbackState: Int) {
    if (playbackState == Player.STATE_IDLE) {
      createPlaybackState().takeIf { it.isMeaningful }?.let { reportEvent(it) }
    }
  }

  /**
   * Reuses the metric that Z stored for this load task id. If none exists, it uses a new metric
   * holding only the uri. The given IOException and a wall-clock end time are recorded on it. The
   * map entry is read, not removed.
   */
  override fun D0(
    eventTime: MediaEventKey,
    loadEventInfo: LoadEventInfo,
    mediaLoadData: MediaLoadData,
    error: IOException,
    wasCanceled: Boolean
  ) {
    val loadTaskId = loadEventInfo.loadTaskId
    val uri = loadEventInfo.uri
    val metric = bandwidthMetricParser.pendingMetrics[loadTaskId]
      ?: LoadMetric(uri)
    metric.updateUri(uri)
    metric.error = error
    metric.endLoadTimeMs = System.currentTimeMillis()
    reportEvent(PlayerEvent.SourceLoadError(metric))
  }

  /**
   * Same lookup as D0. Instead of an error, it records a fixed cancel reason and the end time,
   * then reports SourceLoadCanceled.
   */
  override fun I0(eventTime: MediaEventKey, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
    val loadTaskId = loadEventInfo.loadTaskId
    val uri = loadEventInfo.uri
    val metric = bandwidthMetricParser.pendingMetrics[loadTaskId]
      ?: LoadMetric(uri)
    metric.updateUri(uri)
    metric.cancelReason = "FragLoadEmergencyAborted"
    metric.endLoadTimeMs = System.currentTimeMillis()
    reportEvent(PlayerEvent.SourceLoadCanceled(metric))
  }

  /**
   * Reports video tracks as enabled. The decoder counters are not read. R reports the opposite.
   */
  override fun J(eventTime: MediaEventKey, decoderCounters: DecoderCounters) {
    reportEvent(PlayerEvent.VideoTracksState(enabled = true))
  }

  /**
   * Forwards the bitrate, frame rate, size and sample MIME type of the new format as a
   * RenditionChanged event.
   */
  override fun J0(eventTime: MediaEventKey, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
    reportEvent(PlayerEvent.RenditionChanged(format.bitrate, format.frameRate, format.width, format.height, format.sampleMimeType))
  }

  /**
   * Reports the new size and also caches it under the VideoSizeChanged key, so the cache holds the
   * latest size.
   */
  override fun K(eventTime: MediaEventKey, width: Int, height: Int) {
    val sizeChanged = PlayerEvent.VideoSizeChanged(width, height)
    reportEvent(sizeChanged)
    eventCache.put(PlayerEvent.VideoSizeChanged, sizeChanged)
  }

  /**
   * The timer is stopped before Released is reported, so no position task is scheduled after the
   * release event.
   */
  override fun P() {
    stopPositionTimer()
    reportEvent(PlayerEvent.Released)
  }

  /**
   * Acts only when the handler has an ad option, the item is non-null and the reason is anything
   * other than 3. It rebuilds the playlist only when the item's ad tag disagrees with
   * shouldServeTracks. For example, if tracking is wanted and the item has no ad tag, the ad tag
   * is added.
   */
  override fun P0(mediaItem: MediaItem?, reason: Int) {
    dynamicAdHandler.run {
      if (hasAdOption && mediaItem != null && reason != 3) {
        val addTracking = shouldServeTracks(playbackOptions)
        val hasTracking = mediaItem.localConfiguration?.adsConfiguration?.adTagUri != null
        // The playlist is only rebuilt when the item's ad tag does not match the wanted tracking
        if (addTracking != hasTracking) {
          var needToUpdate = false
          // Every playlist index is visited. Only items equal to the transitioned mediaItem are
          // rebuilt; all others are kept as they are. If getMediaItemAt throws, runCatching turns
          // that into null, and filterNotNull later drops that entry.
          val updatedItems = (0 until player.mediaItemCount).map { index ->
            val item = runCatching { player.getMediaItemAt(index) }.getOrNull()
            val updatedItem = item
              ?.takeIf { it == mediaItem }
              ?.let { current ->
                if (addTracking) {
                  (current.localConfiguration?.tag as? PlaybackData)
                    ?.extras
                    ?.filterIsInstance<AdInfoData>()
                    ?.firstOrNull()
                    ?.adTagUri
                    ?.let { adTagUri -> mediaItem.buildUpon().apply { setAdsConfiguration(MediaItem.AdsConfiguration.Builder(android.net.Uri.parse(adTagUri)).build()) }.build() }
                } else {
                  // Removing tracking clears the ads configuration from a copy of the item.
                  mediaItem.buildUpon().apply { setAdsConfiguration(null) }.build()
                }
              }
            if (updatedItem != null) {
              needToUpdate = true
              updatedItem
            } else {
              item
            }
          }

          if (needToUpdate) {
            // Passing false as resetPosition tells setMediaItems to keep the current playback
            // position while the playlist is replaced.
            player.setMediaItems(updatedItems.filterNotNull(), false)
          }
        }
        // Runs for every qualifying transition, whether or not the playlist was rebuilt.
        // Cancelling the previous job first means only the newest runDelayCounter keeps running.
        job?.cancel()
        job = playerScope.launch {
          runDelayCounter()
        }
      }
    }
  }

  /**
   * The error is reported together with the DRM fallback setting and a fresh position snapshot.
   * That snapshot is also cached when it is meaningful.
   */
  override fun onPlayerError(error: PlaybackException) {
    reportEvent(PlayerEvent.InternalError(
      error,
      PlayerErrorParameters(drmConfiguration.drmFallback, createPlaybackState())
    ))
  }

  /**
   * Reports video tracks as disabled. It mirrors J.
   */
  override fun R(eventTime: MediaEventKey, decoderCounters: DecoderCounters) {
    reportEvent(PlayerEvent.VideoTracksState(enabled = false))
  }

  /**
   * Completes the metric that Z started and removes it from pending. If no metric is pending under
   * this task id, apply is skipped and nothing is reported. The bitrate is always copied from the
   * track format when there is one.
   */
  override fun S0(eventTime: MediaEventKey, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
    val loadTaskId = loadEventInfo.loadTaskId
    val uri = loadEventInfo.uri
    val elapsedMs = loadEventInfo.elapsedRealtimeMs
    val responseHeaders = loadEventInfo.responseHeaders
    bandwidthMetricParser.pendingMetrics.remove(loadTaskId)?.apply {
      updateUri(uri)
      endLoadTimeMs = System.currentTimeMillis()
      elapsedRealtimeMs = elapsedMs
      mediaLoadData.trackFormat?.let { format ->
        bitrate = format.bitrate
        // Track groups are searched only for video containers, and only when the last groups from
        // r1 are of the same kind as the metric: ad groups for ad loads, content groups otherwise.
        // The trackIndex is the position inside the first group that holds a format with the same
        // id. For groups A of length 2 and B of length 3, where the id matches B's second format,
        // trackIndex is 1.
        if (format.containerMimeType?.startsWith("video") == true) {
          bandwidthMetricParser.trackGroups
            ?.takeIf {
              (it is BandwidthMetricParser.TrackGroups.Ad && forAd) ||
                (it is BandwidthMetricParser.TrackGroups.Content && !forAd)
            }
            ?.let { splitted ->
              contentType = splitted.contentType
              trackIndex = splitted.trackGroupInfos
                .mapNotNull { info -> (0 until info.length).firstOrNull { format.id == info.getTrackFormat(it).id } }
                .firstOrNull()
            }
        }
      }
      // Keeps only the header names in trackedHeaders. Several values are joined, so ["a", "b"]
      // becomes "a, b". A single value is kept as it is, and an empty list becomes "".
      headers = responseHeaders
        .filterKeys { it in bandwidthMetricParser.trackedHeaders }
        .mapValues { (_, v) -> if (v.size > 1) v.joinToString(", ") else v.firstOrNull() ?: "" }
      reportEvent(PlayerEvent.SourceLoaded(this))
    }
  }

  override fun U(timeline: Timeline, reason: Int) {
    // An empty timeline is ignored, so timelineWindow and the cached timeline event keep their
    // earlier values.
    if (timeline.isEmpty) return
    timeline.getWindow(0, timelineWindow)
    val timelineChanged = PlayerEvent.VideoTimelineChanged(timelineWindow.windowStartTimeMs)
    reportEvent(timelineChanged)
    eventCache.put(PlayerEvent.VideoTimelineChanged, timelineChanged)
    // Cue points are built from the current period of the given timeline, one per ad group. A
    // period without ad groups still emits an empty list. When hideAdMarkers is true, nothing is
    // emitted.
    adDisplayOptions.get().run {
      if (!hideAdMarkers()) {
        val currentPeriodIndex = player.currentPeriodIndex
        val currentPeriod = timeline.getPeriod(currentPeriodIndex, Timeline.Period())
        mutableListOf<Float>().apply {
          repeat(currentPeriod.adGroupCount) {
            // Each value is read as microseconds and truncated to whole seconds, so 1_500_000
            // gives 1.0.
            add(currentPeriod.getAdGroupTimeUs(it).toDuration(DurationUnit.MICROSECONDS).inWholeSeconds.toFloat())
          }
          // The emit runs in its own coroutine on playerScope, so this callback does not wait for
          // adCuePointsUpdates.
          playerScope.launch {
            adCuePointsUpdates.emit(this@apply)
          }
        }
      }
    }
  }
  
  /**
   * Starts a LoadMetric and stores it under the load task id, where D0, I0 and S0 look it up. A
   * second start with the same id replaces the earlier metric. forAd is false when the event has
   * no media period id.
   */
  override fun Z(eventTime: MediaEventKey, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
    val loadTaskId = loadEventInfo.loadTaskId
    val uri = loadEventInfo.uri
    val forAd = eventTime.mediaPeriodId?.isAd() ?: false
    val format = mediaLoadData.trackFormat
    val mimeType = format?.sampleMimeType.orEmpty()
    val assetType = when (mediaLoadData.dataType) {
      // Initialization and manifest loads are told apart only by the sample MIME type. A load with
      // no track format has mimeType "" and becomes "manifest". Data types other than these three
      // give a null asset type.
      C.DATA_TYPE_MEDIA_INITIALIZATION, C.DATA_TYPE_MANIFEST -> when {
        mimeType.startsWith("video") -> "video_init"
        mimeType.startsWith("audio") -> "audio_init"
        else -> "manifest"
      }
      C.DATA_TYPE_MEDIA -> "media"
      else -> null
    }
    val loadTime = System.currentTimeMillis()
    val loadIntervalStart = mediaLoadData.mediaStartTimeMs
    // Width and height are kept only when positive, and are null otherwise.
    val width = format?.width?.takeIf { it > 0 }
    val height = format?.height?.takeIf { it > 0 }
    // Only media loads get a duration: a start of 10_000 and an end of 16_000 give 6_000. Other
    // data types get null.
    val segmentDuration = if (mediaLoadData.dataType == C.DATA_TYPE_MEDIA) {
      mediaLoadData.mediaEndTimeMs - mediaLoadData.mediaStartTimeMs
    } else {
      null
    }
    val metric = LoadMetric(
      uri = uri,
      assetType = assetType,
      forAd = forAd,
      startLoadTimeMs = loadTime,
      segmentLoadStartMs = loadIntervalStart,
      segmentDuration = segmentDuration,
      width = width,
      height = height
    )
    bandwidthMetricParser.pendingMetrics[loadTaskId] = metric
    reportEvent(PlayerEvent.SourceLoadStarted(metric))
  }

  /**
   * Updates one or both bitrate halves by track type and then always reports. Other track types
   * leave both halves unchanged but still send an event. Bandwidth is the sum divided by 1000 with
   * integer division: 2_500_000 plus 128_000 gives 2628. The frame rate is truncated to an
   * integer, and a missing format gives 0.
   */
  override fun h1(eventTime: MediaEventKey, mediaLoadData: MediaLoadData) {
    when (mediaLoadData.trackType) {
      C.TRACK_TYPE_VIDEO -> {
        mediaBitrate = mediaLoadData.trackFormat?.bitrate ?: 0
      }
      C.TRACK_TYPE_AUDIO -> {
        initBitrate = mediaLoadData.trackFormat?.bitrate ?: 0
      }
      C.TRACK_TYPE_DEFAULT -> {
        mediaBitrate = mediaLoadData.trackFormat?.bitrate ?: 0
        initBitrate = 0
      }
    }
    val frameRate = mediaLoadData.trackFormat?.frameRate?.toInt() ?: 0
    val bandwidthKbps = (initBitrate + mediaBitrate) / 1000
    reportEvent(PlayerEvent.FormatChanged(BandwidthInfo(bandwidthKbps, frameRate)))
  }

  override fun p(cues: List<Cue>) {
    listeners.onEach { it.onItems(cues) }
  }

  /**
   * Copies every group into a list and replaces the stored track groups. They are wrapped as Ad
   * when the event's period is an ad, and as Content otherwise, including when there is no period
   * id. S0 reads only the latest value.
   */
  override fun r1(eventTime: MediaEventKey, tracksInfo: TracksInfo) {
    val forAd = eventTime.mediaPeriodId?.isAd() ?: false
    val trackGroups = tracksInfo.groups.iterator().let { iterator ->
      iterator.asSequence()
        .toList()
    }
    bandwidthMetricParser.trackGroups = when {
      !forAd -> BandwidthMetricParser.TrackGroups.Content(trackGroups)
      else -> BandwidthMetricParser.TrackGroups.Ad(trackGroups)
    }
  }

  override val flow get() = eventFlow

  // The names the player's events and the position task read these members by.
  val scope: CoroutineScope get() = playerScope
  internal val eventsDispatchers: EventsCoroutineDispatchers get() = eventsCoroutineDispatchers
  internal fun isMeaningful(position: PlayerEvent.Position) = position.isMeaningful

  /**
   * Reports an error that no source handled.
   */
  fun emitError(error: Throwable) = UnhandledErrorEmitter(this, error).emit()

  /**
   * Cancels the timer and clears the field, so calling it again does nothing.
   */
  private fun stopPositionTimer() {
    positionTimer?.cancel()
    positionTimer = null
  }

  // The player's state at the last call below; a new player is idle.
  private var playbackState = Player.STATE_IDLE

  /**
   * The branches match Player's raw state values: 1 idle, 2 buffering, 3 ready and 4 ended.
   * playbackState is updated before the check, so the next call compares against this one.
   */
  override fun onPlayerStateChanged(isPlaying: Boolean, state: Int) {
    // ExoPlayer also calls this when only play-when-ready changed: Idle is reported only when the
    // state changes into idle (not on the play-when-ready set before the source is prepared).
    val previousState = playbackState.also { playbackState = state }
    // For example, idle followed by idle returns here without an event, while buffering followed
    // by idle reports Idle and stops the timer.
    if (state == Player.STATE_IDLE && previousState == state) return
    when (state) {
      1 -> {
        stopPositionTimer()
        reportEvent(PlayerState.Idle)
      }
      2 -> reportEvent(PlayerState.Buffering(player.isPlayingAd, player.playWhenReady))
      3 -> {
        // Only Playing carries a position snapshot, which is also cached when meaningful. Paused
        // carries only the ad flag.
        val stateEvent = when (isPlaying) {
          true -> PlayerState.Playing(player.isPlayingAd, createPlaybackState())
          else -> PlayerState.Paused(player.isPlayingAd)
        }
        reportEvent(stateEvent)
        positionTimer?.cancel()
        // Ready state restarts the timer on each entry, paused or playing. It fires at once and
        // then every 1000 ms on the timer's own thread. Timer(false) is not a daemon, so its
        // thread ends only after cancel in states 1 or 4, or on release.
        positionTimer = Timer(false).apply {
          scheduleAtFixedRate(PositionUpdateTask(this@ExoEventListener), 0, 1000)
        }
      }
      4 -> {
        stopPositionTimer()
        reportEvent(PlayerState.Ended)
      }
    }
  }

  /**
   * A PlayerState is cached under the PlayerState key before it is emitted, so the cache already
   * holds it when collectors receive it. Other events are only emitted.
   */
  internal suspend fun emitEvent(event: PlayerEvent) {
    event.let {
      when (it) {
        is PlayerState -> eventCache.put(PlayerState, it)
        else -> Unit
      }
    }
    emit(event)
  }

  /**
   * This override and all those below have empty bodies, so those callbacks produce no event and
   * change no state.
   */
  override fun A0(eventTime: MediaEventKey, state: Int) {
    
  }

  override fun B(eventTime: MediaEventKey) {
    
  }

  override fun B0(eventTime: MediaEventKey, error: Exception) {
    
  }

  override fun C(isLoading: Boolean) {
    
  }

  override fun C0(player: Player, events: com.google.android.exoplayer2.analytics.AnalyticsListener.Events) {
    
  }

  override fun E0(eventTime: MediaEventKey, audioAttributes: AudioAttributes) {
    
  }

  override fun F(eventTime: MediaEventKey, parameters: PlaybackParameters) {
    
  }

  override fun F0(eventTime: MediaEventKey, count: Int, durationMs: Long, elapsedMs: Long) {
    
  }

  override fun G(eventTime: MediaEventKey, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
    
  }

  override fun G0(eventTime: MediaEventKey) {
    
  }

  override fun H(eventTime: MediaEventKey, playWhenReady: Boolean, reason: Int) {
    
  }

  override fun H0(eventTime: MediaEventKey, format: Format) {
    
  }

  override fun I(eventTime: MediaEventKey, metadata: MediaMetadata) {
    
  }

  override fun K0(eventTime: MediaEventKey, trackType: Int, decoderCounters: DecoderCounters) {
    
  }

  override fun L(eventTime: MediaEventKey, error: PlaybackException) {
    
  }

  override fun L0(eventTime: MediaEventKey, isPlaying: Boolean) {
    
  }

  override fun M(tracksInfo: TracksInfo) {
    
  }

  override fun M0(eventTime: MediaEventKey, metadataList: List<Metadata>) {
    
  }

  override fun N(eventTime: MediaEventKey, state: Int) {
    
  }

  override fun N0(eventTime: MediaEventKey) {
    
  }

  override fun O(isPlaying: Boolean) {
    
  }

  override fun O0() {
    
  }

  override fun Q0(eventTime: MediaEventKey, videoSize: VideoSize) {
    
  }

  override fun R0(eventTime: MediaEventKey) {
    
  }

  override fun S(commands: Player.Commands) {
    
  }

  override fun T(eventTime: MediaEventKey, deviceInfo: DeviceInfo) {
    
  }

  override fun T0(eventTime: MediaEventKey, error: Exception) {
    
  }

  override fun U0(eventTime: MediaEventKey) {
    
  }

  override fun V(audioAttributes: AudioAttributes) {
    
  }

  override fun V0(eventTime: MediaEventKey) {
    
  }

  override fun W(eventTime: MediaEventKey, width: Int, height: Int, rotationDegrees: Int, pixelWidthHeightRatio: Float) {
    
  }

  override fun W0(eventTime: MediaEventKey, enabled: Boolean) {
    
  }

  override fun X(eventTime: MediaEventKey, error: PlaybackException) {
    
  }

  override fun Y(eventTime: MediaEventKey, trackType: Int, decoderCounters: DecoderCounters) {
    
  }

  override fun Y0(eventTime: MediaEventKey, state: Int) {
    
  }

  override fun Z0(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
    
  }

  override fun a0(state: Int) {
    
  }

  override fun a1(eventTime: MediaEventKey, commands: Player.Commands) {
    
  }

  override fun b0(eventTime: MediaEventKey) {
    
  }

  override fun b1(eventTime: MediaEventKey, enabled: Boolean) {
    
  }

  override fun c0(eventTime: MediaEventKey, state: Int) {
    
  }

  override fun c1(eventTime: MediaEventKey, volume: Int, muted: Boolean) {
    
  }

  override fun d0(eventTime: MediaEventKey, error: Exception) {
    
  }

  override fun d1(eventTime: MediaEventKey, totalProcessingOffsetUs: Long, frameCount: Int) {
    
  }

  override fun e0(deviceInfo: DeviceInfo) {
    
  }

  override fun e1(eventTime: MediaEventKey, state: Int) {
    
  }

  override fun f(videoSize: VideoSize) {
    
  }

  override fun f1(playWhenReady: Boolean, reason: Int) {
    
  }

  override fun g0(metadata: MediaMetadata) {
    
  }

  override fun g1(eventTime: MediaEventKey, decoderName: String) {
    
  }

  override fun h0(eventTime: MediaEventKey, mediaLoadData: MediaLoadData) {
    
  }

  override fun i0(isLoading: Boolean) {
    
  }

  override fun i1(eventTime: MediaEventKey, isLoading: Boolean) {
    
  }

  override fun j(metadata: Metadata) {
    
  }

  override fun j0(eventTime: MediaEventKey, decoderCounters: DecoderCounters) {
    
  }

  override fun j1(eventTime: MediaEventKey, count: Int, firstValue: Long, secondValue: Long) {
    
  }

  override fun k0(eventTime: MediaEventKey, decoderName: String, initializationDurationMs: Long) {
    
  }

  override fun k1(eventTime: MediaEventKey, positionMs: Long) {
    
  }

  override fun l0(player: Player, events: Player.Events) {
    
  }

  override fun l1(eventTime: MediaEventKey, format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
    
  }

  override fun m(flag: Boolean) {
    
  }

  override fun m0(eventTime: MediaEventKey, flag: Boolean) {
    
  }

  override fun m1(eventTime: MediaEventKey, format: Format) {
    
  }

  override fun n(repeatMode: Int) {
    
  }

  override fun n0(eventTime: MediaEventKey, trackType: Int, format: Format) {
    
  }

  override fun n1(eventTime: MediaEventKey, counters: DecoderCounters) {
    
  }

  override fun o0(eventTime: MediaEventKey, trackType: Int, decoderName: String, initializationDurationMs: Long) {
    
  }

  override fun o1(width: Int, height: Int) {
    
  }

  override fun p0(eventTime: MediaEventKey) {
    
  }

  override fun p1(parameters: PlaybackParameters) {
    
  }

  override fun q0(eventTime: MediaEventKey, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
    
  }

  override fun q1(eventTime: MediaEventKey, metadata: Metadata) {
    
  }

  override fun r0(eventTime: MediaEventKey, decoderName: String, initializationDurationMs: Long) {
    
  }

  override fun s0(eventTime: MediaEventKey, playWhenReady: Boolean, reason: Int) {
    
  }

  override fun s1(eventTime: MediaEventKey, output: Any, renderTimeMs: Long) {
    
  }

  override fun t1(error: PlaybackException?) {
    
  }

  override fun u0(eventTime: MediaEventKey, mediaItem: MediaItem?, reason: Int) {
    
  }

  override fun u1(eventTime: MediaEventKey, reason: Int) {
    
  }

  override fun v1(eventTime: MediaEventKey, trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
    
  }

  override fun w1(eventTime: MediaEventKey, decoderName: String) {
    
  }

  override fun x(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
    
  }

  override fun x0(eventTime: MediaEventKey, oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
    
  }

  override fun x1(isMuted: Boolean) {
    
  }

  override fun y(repeatMode: Int) {
    
  }

  override fun y0(reason: Int, flag: Boolean) {
    
  }

  override fun z(eventTime: MediaEventKey, error: Exception) {
    
  }
}
