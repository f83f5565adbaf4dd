/*
 * Serializable live progress record: numeric assetId, its OffsetApi offset, optional program
 * string.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class LiveProgressApi(
    val assetId: Long,
    val offset: OffsetApi,
    val liveChannelProgramGpid: String?,
)
