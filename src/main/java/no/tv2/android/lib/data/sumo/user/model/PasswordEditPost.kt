package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sumo user password edit post data model
 */
@Serializable
data class PasswordEditPost(
    @SerialName("oldPassword")
    val firstName: String,
    @SerialName("newPassword")
    val lastName: String,
)
