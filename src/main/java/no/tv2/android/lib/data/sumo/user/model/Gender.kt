/*
 * Gender enum serialized by its own companion, a CaseInsensitiveEnumSerializer built from UNKNOWN
 * and all four values().
 */
package no.tv2.android.lib.data.sumo.user.model

import app.serialization.CaseInsensitiveEnumSerializer
import kotlinx.serialization.Serializable

@Serializable(with = Gender.Companion::class)
enum class Gender {
    UNKNOWN,
    FEMALE,
    MALE,
    NON_BINARY;

    companion object : CaseInsensitiveEnumSerializer<Gender>(UNKNOWN, values())
}
