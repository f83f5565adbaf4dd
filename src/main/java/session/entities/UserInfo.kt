/*
 * Holds one user's profile with consent and terms flags, stored through kotlinx.serialization. The
 * copy overload sets the flags by other names: a null argument keeps the current value.
 * isGeneralTermsUpdated wins over needsGeneralTermsUpdate, so passing false and true gives
 * termsUpdateRequired false.
 */
package session.entities

import java.time.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name and the isPhoneVerified key define the stored format. dateOfBirth needs a
 * LocalDate serializer registered in the serializers module. Fields with defaults may be left out
 * of the input.
 */
@Serializable
@SerialName("no.tv2.android.lib.sdk.session.entities.UserInfo")
data class UserInfo(
    val id: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val mobileNumber: String,
    @SerialName("isPhoneVerified")
    val isMobileConfirmed: Boolean,
    val isEmailConfirmed: Boolean,
    @Contextual
    val dateOfBirth: LocalDate?,
    val gender: UserGender,
    val targetingId: String,
    val targetedAdConsent: Boolean = true,
    val communicationConsent: UserCommunicationConsent? = null,
    val termsUpdateRequired: Boolean = false,
    val myGameTermsUpdateRequired: Boolean = false,
) {
    /**
     * Always puts one space between the parts, so an empty lastName leaves a trailing space.
     */
    fun getFullName(): String {
        return "$firstName $lastName"
    }

    // The serializer under the name the user cache reads it by.
    companion object {
        val UserInfoSerializer get() = serializer()
    }

    // The names UserController copies the terms and consent flags under.
    fun copy(
        hasNewPlayTermsToSign: Boolean? = null,
        isGeneralTermsUpdated: Boolean? = null,
        needsGeneralTermsUpdate: Boolean? = null,
        targetedAdsConsent: Boolean? = null,
    ) = copy(
        myGameTermsUpdateRequired = hasNewPlayTermsToSign ?: myGameTermsUpdateRequired,
        termsUpdateRequired = isGeneralTermsUpdated ?: needsGeneralTermsUpdate ?: termsUpdateRequired,
        targetedAdConsent = targetedAdsConsent ?: targetedAdConsent,
    )
}
