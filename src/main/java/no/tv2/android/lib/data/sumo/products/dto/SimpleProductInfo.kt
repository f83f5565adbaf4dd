package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * simpleProductInfo: whether the user may play the asset.
 */
@Serializable
data class SimpleProductInfo(val hasAccess: Boolean = false, val productIds: List<String> = emptyList())
