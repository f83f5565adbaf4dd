/*
 * Serializable profile model; a missing kidsProfile decodes as false, a missing color or avatar as
 * null.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileApi(
    val id: String,
    val name: String,
    val kidsProfile: Boolean = false,
    val default: Boolean,
    val color: String? = null,
    val avatar: AvatarApi? = null,
)
