/*
 * Serializable profile list with the active profile's ID, a create-allowed flag and a config
 * object.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileListApi(
    val activeProfileId: String,
    val canCreateProfile: Boolean,
    val config: ProfileConfigApi,
    val profiles: List<ProfileApi>,
)
