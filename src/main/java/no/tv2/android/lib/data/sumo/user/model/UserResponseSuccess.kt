package no.tv2.android.lib.data.sumo.user.model

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The account's user record (GET, PUT and POST user/).
 */
@Serializable
class UserResponseSuccess(
    val id: Long,
    val email: String,
    val firstName: String = "",
    val lastName: String = "",
    val mobileNumber: String = "",
    val mobileConfirmed: Boolean = false,
    val emailConfirmed: Boolean = false,
    @Contextual val dateOfBirth: OffsetDateTime? = null,
    val gender: Gender = Gender.UNKNOWN,
    val targetingId: String = "",
    val targetedAdsConsent: Boolean = true,
    val communicationConsent: CommunicationConsent? = null,
    val termsUpdateRequired: Boolean = false,
    val myGameTermsUpdateRequired: Boolean = false,
) : LoginResponse()
