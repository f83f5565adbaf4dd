package playback2

import kotlinx.coroutines.flow.firstOrNull
import player.playback.events.PlayerEvent

class ApplyFallbackLifetime(
    private val source: SingleAssetSource
) {
    suspend operator fun invoke() {
        // Cleared first, so a missing start position or a stream ending before content plays
        // leaves mediaItem null.
        source.mediaItem = null
        val fallbackLifetime = source.startPosition?.toLong() ?: return
        // Waits until content (not an ad) is playing before applying the fallback mark
        source.events.eventFlow().firstOrNull {
            it is PlayerEvent.PlayerState.Playing && !it.isPlayingAd
        } ?: return
        source.mediaItem = source.timeMarkProvider.markFor(fallbackLifetime)
    }
}
