/*
 * Describes an order decoded by kotlinx.serialization: the access type uses a custom serializer,
 * and there are stream, product, add-on and rental fields.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * Decoding fails when typeOfAccess or maxConcurrentStreams is missing, because neither has a
 * default; an absent userId becomes 0 and absent lists become empty.
 */
@Serializable
data class SimpleOrder(
    val userId: Long = 0,

    @Serializable(with = TypeOfAccess.TypeOfAccessSerializer::class)
    val typeOfAccess: TypeOfAccess,

    val maxConcurrentStreams: Int,
    val productIds: List<String> = emptyList(),
    val addOnIds: List<String> = emptyList(),
    val rentals: List<RentalApi> = emptyList()
)
