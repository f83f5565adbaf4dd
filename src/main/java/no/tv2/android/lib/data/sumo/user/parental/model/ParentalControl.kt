package no.tv2.android.lib.data.sumo.user.parental.model

import kotlinx.serialization.Serializable

/**
 * rest/user/parental_control/assets/{assetId}: whether the asset needs the PIN.
 */
@Serializable
data class ParentalControl(val pinRequired: Boolean = false)
