/*
 * Maps the "Status" JSON key to status; null when the key is absent.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostStatusResponse(
    @SerialName("Status")
    val status: String? = null
)
