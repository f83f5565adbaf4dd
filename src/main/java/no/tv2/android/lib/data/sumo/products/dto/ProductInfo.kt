/*
 * Decodes a payload holding two required lists, one of features and one of products.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProductInfo(
    val features: List<ProductFeature>,
    val products: List<Product>
)
