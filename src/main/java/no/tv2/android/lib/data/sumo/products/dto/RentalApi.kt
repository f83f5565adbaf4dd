/*
 * Serializable rental record pairing an asset id with its end date, parsed through
 * OffsetDateTimeSerializer, and an est flag.
 */
package no.tv2.android.lib.data.sumo.products.dto

import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.Serializable

@Serializable
data class RentalApi(
    val assetId: Long,
    @Serializable(with = OffsetDateTimeSerializer::class) val endDate: OffsetDateTime,
    val est: Boolean,
)
