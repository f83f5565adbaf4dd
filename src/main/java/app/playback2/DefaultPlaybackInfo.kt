package app.playback2

import java.time.OffsetDateTime

/**
 * Every field has a default, so an empty instance is valid; hasItems is not derived from items.
 */
data class DefaultPlaybackInfo(
    override val assetId: Long? = null,
    override val live: Boolean? = null,
    override val liveBroadcastTime: OffsetDateTime? = null,
    override val items: List<PlaybackInfoItem>? = null,
    val hasItems: Boolean = false,
    val logData: PlaybackLogData? = null,
    override val streamRule: StreamRule2? = null,
    val sponsAdsUrl: String? = null
) : PlaybackInfo
