/*
 * Email request body; the private property is read only through its serializer.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailPost(
    @SerialName("email") private val email: String
)
