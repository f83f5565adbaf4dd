package no.tv2.android.lib.data.sumo.user.parental.model

import kotlinx.serialization.Serializable

/**
 * rest/user/parental_control/assets/{assetId}: whether the asset needs the PIN, and the age limit
 * that asks for it.
 */
@Serializable
data class ParentalControl(val pinRequired: Boolean = false, val ageLimit: Int? = null) {
    val isOk: Boolean get() = !pinRequired
}
