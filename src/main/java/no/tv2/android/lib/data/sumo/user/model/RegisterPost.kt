/*
 * Defines the registration request body, which kotlinx.serialization encodes under its property
 * names, with the communication consent sent as a nested object rather than a bare flag.
 */
package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * Body of POST user/ (registration).
 */
@Serializable
data class RegisterPost(
    val accountType: AccountType,
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String,
    val phone: String,
    val termsAcceptedDate: Boolean,
    val communicationConsent: RegisterPostCommunicationConsent,
    val birthdate: String?,
    val gender: String,
    val assetId: Long?,
)

/**
 * The consent is encoded as an object of its own, holding only the accepted flag.
 */
@Serializable
data class RegisterPostCommunicationConsent(val accepted: Boolean)
