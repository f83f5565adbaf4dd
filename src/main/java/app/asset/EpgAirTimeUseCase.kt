/*
 * Finds the air time, in epoch milliseconds, of the channel's EPG item that covers a given
 * instant, or of the live item when that instant is zero.
 */
package app.asset

import java.time.OffsetDateTime
import no.tv2.android.lib.data.sumo.base.ContentService
import kotlinx.coroutines.rx3.await

class EpgAirTimeUseCase(private val contentService: ContentService) {

    suspend fun getViewingEpgAirTime(channelId: Long, timeInMillis: Long): Long? {
        val epgItem = try {
            contentService
                .getChannelEpg(channelId)
                .await()
                .epgItems
                .firstOrNull {
                    // Zero selects the item flagged live. Otherwise the range is half-open: 1000
                    // matches an item airing from 1000 to 2000, but 2000 does not.
                    if (timeInMillis == 0L) it.isLive
                    else timeInMillis >= it.airTime.toEpochMillis() &&
                        timeInMillis < it.endTime.toEpochMillis()
                }
        } catch (t: Throwable) {
            // Any failure of the EPG request yields null, the same result as finding no matching
            // item.
            null
        }
        return epgItem?.airTime?.toEpochMillis()
    }

    private fun OffsetDateTime.toEpochMillis() =
        toInstant().toEpochMilli()
}
