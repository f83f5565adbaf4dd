/*
 * Lists the phone verification states: idle, loading, success, an SMS or phone error carrying a
 * message, and phone input.
 */
package phoneauth

sealed class PhoneVerificationResult {
    data class InvalidSmsCode(val error: String) : PhoneVerificationResult()
    data class InvalidPhoneNumber(val error: String) : PhoneVerificationResult()
    object Success : PhoneVerificationResult()
    object Idle : PhoneVerificationResult()
    object Loading : PhoneVerificationResult()
    data class InputPhone(val phone: String) : PhoneVerificationResult()
}
