/*
 * Serializable pair of optional rental and est prices, each null when that field is missing from
 * decoded input.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class Prices(
    val rental: Price? = null,
    val est: Price? = null,
)
