/*
 * Plays one PlaybackData item on an ExoPlayer. startPlayback stores the first item, emits it as an
 * event, clears any live-window listener and then calls prepareMediaSource. Error recovery calls
 * prepareMediaSource again. prepareMediaSource applies an optional setup option, attaches the
 * built source on the main dispatcher, picks a start position and calls player.prepare(). Seeks
 * run in playerScope on the main dispatcher and are reported as events before player.seekTo.
 */
package playback2

import app.coroutines.AppCoroutineDispatchers
import app.playback.options.PlayerSetting as PlaybackOption
import app.playback.options.PlayerOption
import app.playback2.PlaybackData
import app.player.metadata.PlaybackPosition
import app.util.TickerFactory
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import drm.DrmErrorPolicy
import drm.MediaItemBuilder
import events.PlayerEvents
import javax.inject.Provider as ValueProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import media.MediaState
import player.playback.events.PlaybackDataEvent
import player.playback.events.PlaybackFallbackLifetimeOffset
import player.playback.events.PlayerEvent

internal class SingleAssetSource(
  private val playbackInfoParser: MediaItemBuilder,
  private val events: PlayerEvents,
  override val player: ExoPlayer,
  private val playbackOptions: List<PlaybackOption>,
  private val drmConfiguration: DrmErrorPolicy,
  private val playerScope: CoroutineScope,
  private val coroutineDispatchers: AppCoroutineDispatchers,
  libraryConfig: Set<Any>,
  private val timeMarkProvider: TickerFactory,
  private val liveWindowListenerProvider: ValueProvider<WindowStartWaiter>,
) : PlaybackSource {
  /**
   * Set only by startPlayback, so handleError and prepareMediaSource must not run before it or the
   * lateinit read throws.
   */
  private lateinit var dataItem: PlaybackData
  private var mediaItem: MediaState? = null
  private val fallbackDuration = libraryConfig
    .filterIsInstance<PlaybackFallbackLifetimeOffset>()
    .firstOrNull()?.duration
  private var liveWindowListener: WindowStartWaiter? = null

  override suspend fun startPlayback(items: List<PlaybackData>, index: Int, seekToMillis: Int?): PlaybackSource {
    // Only the first item is used and index is ignored; an empty list makes first() throw.
    dataItem = items.first()
    events.playbackDataEvents.emit(PlaybackDataEvent(items, dataItem))

    // Lets other coroutines run before the old listener is torn down and the source rebuilt.
    yield()
    release()
    prepareMediaSource(seekToMillis)

    return this
  }

  override suspend fun prepare() {}

  // The source's seeks, in the forms the playback source gives them.
  override fun seekToMillis(ms: Long): Long = clampToDuration(ms)

  private fun absoluteSeekPosition(seconds: Int): Long = seekToSeconds(seconds)

  private fun relativeSeekPosition(seconds: Int): Long = seekRelativeSeconds(seconds)

  override fun seekTo(millis: Int, index: Int?) {
    seek(absoluteSeekPosition(millis))
  }

  override suspend fun handleError(error: Throwable): Boolean {
    // With seekToMillis null, the re-prepare starts from the item's PlaybackPosition attribute, if
    // it has one.
    if (drmConfiguration.handleDrmError(error)) {
      prepareMediaSource(seekToMillis = null)
      return true
    }

    val mediaItem = mediaItem

    val deltaDuration = mediaItem?.deltaDuration()
    // A known non-negative delta leaves the error unhandled.
    if (deltaDuration != null && !deltaDuration.isNegative()) return false

    // The current URI is read on the main thread, where this class does all its other player
    // access.
    val currentlyPlaying = withContext(Dispatchers.Main.immediate) {
      player.currentMediaItem?.localConfiguration?.uri?.toString()
    }

    // No fallback for the playing URI means the error is reported as not handled.
    val dataSource = dataItem.fallbackFor(currentlyPlaying) ?: return false

    prepareMediaSource(seekToMillis = null)
    dataSource.url?.let {
      events.exoEvents.reportEvent(PlayerEvent.PlaybackUrlChanged(it))
    }
    return true
  }

  override fun seekRelative(seconds: Int) {
    seek(relativeSeekPosition(seconds))
  }

  fun seek(millis: Long) {
    playerScope.launch(coroutineDispatchers.mainDispatcher) {
      // Seeking a live item to C.TIME_UNSET jumps to the live edge.
      val isLiveEdgeSeek = player.isCurrentMediaItemLive && millis == C.TIME_UNSET
      // Example: at position 30000 a seek to 45000 gives delta 15000, while a live-edge seek
      // always reports 1.
      val seekDelta = if (isLiveEdgeSeek) {
        1L
      } else {
        millis - player.currentPosition
      }
      events.exoEvents.reportEvent(PlayerEvent.SeekStart(millis, seekDelta))
      player.seekTo(millis)
      // Stopped is reported only after a live-edge seek.
      if (!isLiveEdgeSeek) {
        return@launch
      }
      events.exoEvents.reportEvent(PlayerEvent.Stopped)
    }
  }

  internal suspend fun prepareMediaSource(seekToMillis: Int?) {
    // Detaches the previous listener so it cannot act on the new source.
    liveWindowListener?.let {
      it.player.removeListener(it)
      it.listener = null
    }
    liveWindowListener = null

    // A Disabled option anywhere in the list suppresses the Setup option.
    val options = if (playbackOptions.contains(PlayerOption.Disabled)) {
      null
    } else {
      playbackOptions
    }
    options
      ?.filterIsInstance<PlayerOption.Setup>()
      ?.firstOrNull()
      ?.let {
        // Runs in its own coroutine and is not awaited, so it may finish after the source is
        // attached.
        playerScope.launch {
          it.apply(player)
        }
      }

    val source = playbackInfoParser.buildSource(dataItem)
    withContext(coroutineDispatchers.mainDispatcher) {
      source.attach(player)
      // An explicit seek wins over the item's stored position.
      if (seekToMillis != null) {
        seekTo(seekToMillis, null)
      } else {
        val pos = dataItem.attributes.filterIsInstance<PlaybackPosition>().firstOrNull()
        when (pos) {
          is PlaybackPosition.Vod -> seek(pos.startPosition)
          is PlaybackPosition.Live -> pos.startPosition?.let { startPosition ->
            liveWindowListener = liveWindowListenerProvider.get().also {
              // For live items, the start position is handed to a listener.
              it.listener = LiveWindowListenerImpl(this@SingleAssetSource, startPosition)
            }
          }
          else -> {}
        }
      }
      // Called only after the seek or listener is set up.
      player.prepare()
    }
  }

  override fun release() {
    liveWindowListener?.let {
      it.player.removeListener(it)
      it.listener = null
    }
    liveWindowListener = null
  }
}
