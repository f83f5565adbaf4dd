/*
 * Serializable description of one product: identifier, name, billing period and recurring price as
 * an integer.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class SolutionProduct(
    val id: String,
    val name: String,
    val periodId: ProductPeriod,
    val recurringPrice: Int,
)
