/*
 * Holds the latest verification result, which is null at first, and the entered phone number.
 */
package phoneauth

data class PhoneVerificationViewState(
    val result: PhoneVerificationResult? = null,
    val phoneNumber: String = ""
)
