/*
 * Serializable avatar entry holding its id, color and url.
 */
package no.tv2.android.lib.data.sumo.profiles.model

import kotlinx.serialization.Serializable

@Serializable
data class AvatarApi(val id: String, val color: String, val url: String)
