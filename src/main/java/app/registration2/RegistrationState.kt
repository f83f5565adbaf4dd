/*
 * Holds the registration screen's state and turns server field errors into display text. The state
 * covers the current step, a general error, one error string per form field, whether Continue is
 * enabled and whether the account is submitted. toErrorMessages maps each UserDataErrorDetails to
 * a localized string through the StringProvider, and joinErrors merges those strings into one
 * line.
 */
package app.registration2

import strings.StringProvider
import dk.tallazo.android.stormgeo.R
import no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails
import no.tv2.android.lib.data.sumo.user.model.UserDataFieldErrorType
import no.tv2.android.lib.data.sumo.user.model.UserFieldName

data class RegistrationState(
    val step: Int = 0,
    val errorGeneral: String = "",
    val errorEmail: String = "",
    val errorPassword: String = "",
    val errorMobileNumber: String = "",
    val errorFirstName: String = "",
    val errorLastName: String = "",
    val errorDateOfBirth: String = "",
    val errorGender: String = "",
    val errorAgreement: String = "",

    val buttonContinueEnabled: Boolean = false,
    // The account is made and signed in.
    val isSubmitted: Boolean = false,
) {
    companion object {
        /**
         * Returns one message per input error in the same order, so duplicate errors give
         * duplicate messages and an empty list gives an empty list. The outer when has no else, so
         * every UserDataFieldErrorType value must be listed; adding a value stops compilation
         * until it is handled here.
         */
        fun toErrorMessages(
            errorReformatter: StringProvider,
            errors: List<UserDataErrorDetails>,
        ): List<String> {
            return errors.map {
                when (it.errorCode) {
                    UserDataFieldErrorType.UNKNOWN_ERROR -> {
                        errorReformatter.getString(R.string.error_general_message)
                    }

                    UserDataFieldErrorType.INVALID -> {
                        when (it.fieldName) {
                            // Password is the only field whose message takes a format argument,
                            // passed as 5.
                            UserFieldName.PASSWORD -> {
                                errorReformatter.getString(R.string.error_login_password_invalid, 5)
                            }

                            else -> {
                                // Email and username share one message, and any INVALID field not
                                // listed falls back to the general error text.
                                errorReformatter.getString(
                                    when (it.fieldName) {
                                        UserFieldName.EMAIL,
                                        UserFieldName.USERNAME,
                                            -> R.string.error_login_email_invalid

                                        UserFieldName.MOBILE_NUMBER -> R.string.error_registration_mobile_invalid
                                        UserFieldName.CONDITIONS_ACCEPTED -> R.string.error_registration_conditions_not_accepted
                                        UserFieldName.FIRSTNAME -> R.string.error_registration_firstname_invalid
                                        UserFieldName.LASTNAME -> R.string.error_registration_lastname_invalid
                                        UserFieldName.DATE_OF_BIRTH -> R.string.error_registration_birthdate_invalid
                                        else -> R.string.error_general_message
                                    }
                                )
                            }
                        }
                    }

                    // The field name is not checked here, so an ALREADY_USED error on any field
                    // yields the email-exists message.
                    UserDataFieldErrorType.ALREADY_USED -> {
                        errorReformatter.getString(R.string.error_registration_email_exists)
                    }
                }
            }
        }

        /**
         * Separates the messages with a comma and a space: ["A", "B"] gives "A, B", and an empty
         * list gives an empty string.
         */
        fun joinErrors(errors: List<String>): String {
            return if (errors.isNotEmpty()) {
                errors.joinToString(", ")
            } else {
                ""
            }
        }
    }
}
