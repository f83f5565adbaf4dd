/*
 * Request body wrapping a single Device under the JSON key device.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DownloadInfoRequest(
    @SerialName("device") val device: Device
)
