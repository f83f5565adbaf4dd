/*
 * Serializable payload pairing an asset id, 0 when the key is absent, with its stream filter.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResolveMultiStream(
    val assetId: Long = 0L,
    @SerialName("multipleStreamsFilter")
    val streamRule: MultipleStreamsFilter,
)
