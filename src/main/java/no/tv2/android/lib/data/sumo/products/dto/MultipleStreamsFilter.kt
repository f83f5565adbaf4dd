package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable
import no.tv2.android.lib.data.sumo.playback.model.StreamRule

/**
 * The multi-stream rule a multi-stream solution is resolved for.
 */
@Serializable
data class MultipleStreamsFilter(val streamRule: StreamRule)
