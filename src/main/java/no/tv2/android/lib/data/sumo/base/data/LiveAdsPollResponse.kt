/*
 * Live ads poll result that holds an interval value and a list of slots.
 */
package no.tv2.android.lib.data.sumo.base.data

import kotlinx.serialization.Serializable

@Serializable
data class LiveAdsPollResponse(
  val interval: Long,
  val slots: List<LiveSlotApi>
)
