/*
 * Serializable product record where every field except productType has a default, so JSON without
 * productType cannot be decoded.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class Product(
    val id: String = "",
    val name: String = "",
    val productType: ProductType,
    val tvodInfo: TvodInfo? = null,
    // product categories
    val categories: List<String> = emptyList(),
    // max simultaneous streams
    val maxConcurrentStreams: Int = 0
)
