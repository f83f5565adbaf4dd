/*
 * Serializable payload carrying only the ID of the profile to set active.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class SetActiveProfileRequest(
    val id: String,
)
