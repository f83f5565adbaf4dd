/*
 * Loads a whole list of assets into one ExoPlayer and starts at a chosen index and position.
 * startPlayback stores the list and index, announces them as a PlaybackDataEvent, then rebuilds
 * the player through prepareMediaSource. Seek requests are clamped by the PlaybackSource helpers.
 * They are then launched on the main dispatcher in playerScope, with SeekStart reported first. On
 * an error the source releases, then either retries after a DRM recovery or rebuilds when a next
 * item exists.
 */
package playback2

import app.coroutines.AppCoroutineDispatchers
import app.player.metadata.PlaybackPosition
import app.playback2.PlaybackData
import com.google.android.exoplayer2.ExoPlayer
import drm.DrmErrorPolicy
import drm.MediaItemBuilder
import events.PlayerEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import player.playback.events.PlaybackDataEvent
import player.playback.events.PlayerEvent
import kotlin.properties.Delegates
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Plays a list of assets on one player, starting at a chosen index.
 */
internal class MultiAssetSource(
    private val playbackInfoParser: MediaItemBuilder,
    private val events: PlayerEvents,
    override val player: ExoPlayer,
    private val drmConfiguration: DrmErrorPolicy,
    private val coroutineDispatchers: AppCoroutineDispatchers,
    private val dynamicAdHandler: DynamicAdHandler,
    private val playerScope: CoroutineScope
) : PlaybackSource {

    /**
     * Set only by startPlayback. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var playbackDataList: List<PlaybackData>

    /**
     * The notNull delegate throws IllegalStateException if this is read before startPlayback
     * assigns it.
     */
    private var currentIndex: Int by Delegates.notNull()
    /**
     * Throws IndexOutOfBoundsException when the index lies outside the stored list.
     */
    private val currentAsset get() = playbackDataList[currentIndex]

    override suspend fun startPlayback(
        items: List<PlaybackData>,
        startIndex: Int,
        startPosition: Int?,
    ): PlaybackSource {
        // Both fields must be assigned before prepareMediaSource, which reads currentIndex and
        // currentAsset.
        currentIndex = startIndex
        playbackDataList = items
        val item = items[currentIndex]
        events.playbackDataEvents.emit(PlaybackDataEvent(items, item))
        // Lets other coroutines, such as collectors of the event just emitted, run before the
        // player is rebuilt.
        yield()
        prepareMediaSource(items, startPosition)
        return this
    }

    override fun seekRelative(seconds: Int) {
        launchSeek(seekRelativeSeconds(seconds))
    }

    override suspend fun handleError(error: Throwable): Boolean {
        release()

        if (drmConfiguration.handleDrmError(error)) {
            prepareMediaSource(playbackDataList, null)
            return true
        }

        // Returns false when the current asset has no next item. Otherwise the stored list is
        // rebuilt unchanged, and nextAsset only supplies the URL that is reported.
        val nextAsset = currentAsset.nextItem(null) ?: return false
        prepareMediaSource(playbackDataList, null)
        nextAsset.url2?.let {
            events.exoEvents.reportEvent(PlayerEvent.PlaybackUrlChanged(it))
        }
        return true
    }

    override fun seekToMillis(ms: Long): Long = clampToDuration(ms)

    override suspend fun prepare() {

    }

    override fun seekTo(seconds: Int, index: Int?) {
        launchSeek(seekToSeconds(seconds), index)
    }

    override fun release() {
        dynamicAdHandler.job?.cancel()
    }

    /**
     * The offset is the target minus the current position. A target of 30000 from 10000 gives
     * 20000, and backward seeks give negative offsets.
     */
    private fun Long.emitSeekEvent() {
        val offset = this - player.currentPosition
        events.exoEvents.reportEvent(PlayerEvent.SeekStart(this, offset))
    }

    private fun launchSeek(msPosition: Long, seekToIndex: Int? = null) {
        playerScope.launch(coroutineDispatchers.mainDispatcher) {
            when {
                // The index is honoured only when it is below the timeline's window count.
                // Otherwise the seek stays within the current item and the index is ignored.
                seekToIndex != null && seekToIndex < player.currentTimeline.windowCount -> {
                    msPosition.emitSeekEvent()
                    player.seekTo(
                        seekToIndex,
                        msPosition
                    )
                }

                else -> {
                    msPosition.emitSeekEvent()
                    player.seekTo(msPosition)
                }
            }
        }
    }

    private suspend fun prepareMediaSource(items: List<PlaybackData>, initialPosition: Int?) {
        // Cancels the ad handler's job before the media items are replaced.
        release()
        withContext(coroutineDispatchers.mainDispatcher) {
            player.clearMediaItems()
            // Builds one source per item in list order, so player window indices match the list
            // indices.
            val bindings = items.map { item ->
                playbackInfoParser.buildSource(item)
            }

            bindings.forEach {
                it.attach(player)
            }
            player.prepare()

            val index = currentIndex

            // An explicit start is given in seconds, so 90 becomes 90000 ms.
            val startSeconds = initialPosition?.toDuration(DurationUnit.SECONDS)?.inWholeMilliseconds
            // Without an explicit start, only the first PlaybackPosition extra is checked. A Vod
            // entry supplies its start, while any other kind, or no entry at all, gives 0.
            val startPosition = startSeconds ?: run {
                (currentAsset.extras.filterIsInstance<PlaybackPosition>().firstOrNull() as? PlaybackPosition.Vod)?.startPosition ?: 0L
            }
            player.seekTo(index, startPosition)
        }
    }

}
