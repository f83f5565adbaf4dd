/*
 * Serializable live slot record: two string fields, a startTime read and written through
 * OffsetDateTimeSerializer, and a Long duration.
 */
package no.tv2.android.lib.data.sumo.base.data

import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.Serializable

@Serializable
data class LiveSlotApi(
    val cq: String,
    val stream: String,
    @Serializable(with = OffsetDateTimeSerializer::class) val startTime: OffsetDateTime,
    val duration: Long,
)
