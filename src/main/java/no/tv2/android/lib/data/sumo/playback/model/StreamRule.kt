/*
 * Serializable stream-rule payload; every field defaults to null, so absent keys decode without
 * error.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class StreamRule(
    val subscriptionLimitConcurrentStream: Int? = null,
    val categoryLimitName: String? = null,
    val categoryLimitValue: String? = null,
)
