/*
 * Serializable channel model that adds an asset id to what Asset holds.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Channel : Asset() {
    /**
     * Reads the JSON key asset_id and keeps -1 when the key is absent.
     */
    @SerialName("asset_id")
    var assetId: Long = -1
}
