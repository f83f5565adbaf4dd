package no.tv2.android.lib.data.sumo.parental

import kotlinx.serialization.Serializable

/**
 * The user's parental control: the age limit when set, or the HTTP code of a refusal.
 */
sealed class ParentalControlUserStatus {
    @Serializable
    data class Success(val age: String? = null, val pinSet: Boolean = false) : ParentalControlUserStatus()

    data class Error(val code: Int) : ParentalControlUserStatus()
}
