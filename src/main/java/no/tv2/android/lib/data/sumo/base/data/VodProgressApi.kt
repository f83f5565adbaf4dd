/*
 * Serializable record pairing an asset's id and title with its offset and category.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class VodProgressApi(
    val assetId: Long,
    val title: String,
    val offset: OffsetApi,
    val category: CategoryApi,
)
