/*
 * Serializable holder of avatar and color lists and a maxProfiles count; every field is required.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileConfigApi(
	val avatars: List<AvatarApi>,
	val colors: List<String>,
	val maxProfiles: Int,
)
