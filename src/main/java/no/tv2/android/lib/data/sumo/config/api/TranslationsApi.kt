/*
 * Top-level translations payload: an update timestamp plus a list of language variants.
 */
package no.tv2.android.lib.data.sumo.config.api

import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * updatedAt is read from the "updated_at" key through OffsetDateTimeSerializer, since
 * kotlinx.serialization has no built-in OffsetDateTime serializer.
 */
@Serializable
data class TranslationsApi(
    @SerialName("updated_at")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val updatedAt: OffsetDateTime,
    val translations: List<TranslationVariantApi>
)
