package app.playback2

import app.offline2.AssetOfflineInfo
import no.tv2.android.lib.data.sumo.Asset

data class PlaybackData(
    val asset: Asset,
    val playbackInfo: PlaybackInfo,
    val extra: List<AssetInfoContract>
) {
    /**
     * Public and mutable; nextItem never moves it past the last item.
     */
    var index = 0

    val items = playbackInfo.items ?: emptyList()

    // The player reads the asset info under this name.
    val extras: List<AssetInfoContract> get() = extra
    val attributes: List<AssetInfoContract> get() = extra
    val containsAds = lazy {
        extra.any { it is AssetOfflineInfo }
    }

    /**
     * An out-of-range index, such as with empty items, yields an empty item instead of throwing.
     */
    val currentItem: PlaybackInfoItem get() = if (index in items.indices) items[index] else DefaultPlaybackInfoItem()

    // Returns the current item again if the given url is not the current one, otherwise advances to the next item
    fun nextItem(url: String?): PlaybackInfoItem? {
        return if (url != null && url != currentItem.url) {
            currentItem
        } else {
            if (index < items.size - 1) {
                index++
                currentItem
            } else {
                null
            }
        }
    }

    // The player asks for the stream to fall back to after a failure under this name.
    fun fallbackFor(url: String?): PlaybackInfoItem? = nextItem(url)
}
