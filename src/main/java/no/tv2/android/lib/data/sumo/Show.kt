/*
 * Serializable content model adding show_id, which stays -1 when the field is absent.
 */
package no.tv2.android.lib.data.sumo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Show : BaseContent() {
    @SerialName("show_id")
    var showId: Long = -1
}
