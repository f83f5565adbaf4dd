/*
 * Serializable account type enum; each constant maps to a same-named JSON string.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AccountType {
    @SerialName("SIMPLE") SIMPLE,
    @SerialName("SVOD") SVOD,
    @SerialName("AVOD") AVOD,
}
