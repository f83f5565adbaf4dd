/*
 * Serializable holder for one integer price, which is zero when the field is missing from decoded
 * input.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.Serializable

@Serializable
data class Price(
    val price: Int = 0,
)
