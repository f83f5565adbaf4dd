/*
 * Closed set of outcomes a parental PIN flow can produce, so a when over it needs no else branch.
 * Each data variant overrides toString to print an uppercase tag with its one field.
 */
package app.parental

sealed class ParentalPinResult {

    data class ValidPinResult(
        val pin: String
    ) : app.parental.ParentalPinResult() {

        override fun toString(): String {
            return "VALID_PIN(pin=$pin)"
        }
    }

    data class ErrorResult(
        val error: String
    ) : app.parental.ParentalPinResult() {

        override fun toString(): String {
            return "ERROR(error=$error)"
        }
    }

    data class ForgotPinResult(
        val email: String
    ) : app.parental.ParentalPinResult() {

        override fun toString(): String {
            return "FORGOT_PIN(email=$email)"
        }
    }

    /**
     * A single shared instance for a result with no data; as a plain object it keeps the default
     * toString, unlike the other variants.
     */
    object EmptyResult :
        app.parental.ParentalPinResult()

    data class PinResetSentResult(
        val email: String
    ) : app.parental.ParentalPinResult() {

        override fun toString(): String {
            return "PIN_RESET_SEND(email=$email)"
        }
    }
}
