/*
 * Serializable enumeration of streaming formats; kotlinx serialization matches values by constant
 * name.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
enum class StreamType {
    HLS,
    DASH,
    SMOOTH,
}
