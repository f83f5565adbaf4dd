/*
 * Serializable feature with an id and a name, both required when decoding.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProductFeature(
    val id: String,
    val name: String
)
