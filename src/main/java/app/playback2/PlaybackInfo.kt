/*
 * Asset playback details: live flag, broadcast time, stream rule and stream items.
 */
package app.playback2

import java.time.OffsetDateTime

interface PlaybackInfo {
    val liveBroadcastTime: OffsetDateTime?
    val assetId: Long?
    val live: Boolean?
    val streamRule: StreamRule2?
    val items: List<PlaybackInfoItem>?
}
