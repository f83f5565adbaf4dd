/*
 * Serializable profile choices and limits: avatars, colors as strings and as ints, and the maximum
 * profile count, under a fixed serial name.
 */
package session.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.tv2.android.lib.sdk.session.entities.ProfileConfig")
data class ProfileConfig(
    val avatars: List<Avatar>,
    val colorsApi: List<String>,
    val colors: List<Int>,
    val maxProfiles: Int
)
