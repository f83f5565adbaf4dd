/*
 * Serializable profile body that ProfilesService sends for both create and update calls.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateProfileRequest(val name: String, val color: String? = null, val kidsProfile: Boolean? = null, val avatarId: String? = null)
