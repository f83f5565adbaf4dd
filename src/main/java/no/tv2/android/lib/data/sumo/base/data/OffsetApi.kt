/*
 * Serializable offset record: a required Long pos and a nullable Long duration.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class OffsetApi(
    val pos: Long,
    val duration: Long?,
)
