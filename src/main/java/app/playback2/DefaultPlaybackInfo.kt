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
) : PlaybackInfo {
    /** In the argument names the playback parser passes (its first argument first, to tell the two apart). */
    constructor(programStartDate: OffsetDateTime?, assetId: Long?, live: Boolean?, playbackItems: List<PlaybackInfoItem>?, valid: Boolean,
                logData: PlaybackLogData?, streamRules: StreamRule2?, sponsAdsUrl: String?) :
        this(assetId, live, programStartDate, playbackItems, valid, logData, streamRules, sponsAdsUrl)
}
