/*
 * Pairs a required SolutionResultId with optional products and product info; each optional field
 * defaults to null, so the input may omit it.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class SolutionResult(
    val solution: SolutionResultId,
    val activeProduct: SolutionProduct? = null,
    val newProduct: SolutionProduct? = null,
    val addOn: SolutionProduct? = null,
    val simpleProductInfo: SimpleProductInfo? = null,
)
