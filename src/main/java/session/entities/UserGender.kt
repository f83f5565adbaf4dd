/*
 * Serializable gender values; each entry is stored by its name, so renaming one breaks existing
 * data.
 */
package session.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("no.tv2.android.lib.sdk.session.entities.UserGender")
enum class UserGender {
    UNKNOWN,
    FEMALE,
    MALE,
    NON_BINARY,
}
