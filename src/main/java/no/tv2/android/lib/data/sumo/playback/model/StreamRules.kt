/*
 * Serializable stream-rule payload implementing StreamRule2, which supplies the overridden
 * concurrent-stream limit; unlike StreamRule, the category limit value is numeric.
 */
package no.tv2.android.lib.data.sumo.playback.model

import app.playback2.StreamRule2
import kotlinx.serialization.Serializable

@Serializable
data class StreamRules(
    override val subscriptionLimitConcurrentStream: Int? = null,
    val categoryLimitName: String? = null,
    val categoryLimitValue: Int? = null,
) : StreamRule2
