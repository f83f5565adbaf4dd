/*
 * Serializable request body that nests one device; the secondary constructor builds that device
 * from an id and a name.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayApiRequest(val device: PlayApiRequestDevice) {
    constructor(id: String, name: String) : this(
        PlayApiRequestDevice(id, name)
    )
}
