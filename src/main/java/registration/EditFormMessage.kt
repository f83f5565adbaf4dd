/*
 * Defines the messages an edit form emits (an updated state, success or cancel) and turns
 * per-field error details from user-data requests into display strings. mapErrorMessages yields
 * one string per detail, in input order, and joinMessages can then merge them into a single line.
 */
package registration

import dk.tallazo.android.stormgeo.R
import strings.StringProvider
import no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails
import no.tv2.android.lib.data.sumo.user.model.UserDataFieldErrorType
import no.tv2.android.lib.data.sumo.user.model.UserFieldName

sealed class EditFormMessage {

    companion object {
        /**
         * Joins with a comma and a space, so ["A", "B"] gives "A, B"; a null entry is written as
         * the text null, and an empty list gives an empty string.
         */
        fun joinMessages(messages: List<String?>): String {
            return if (messages.isNotEmpty()) messages.joinToString(", ") else ""
        }

        fun mapErrorMessages(
            stringProvider: StringProvider,
            userDataErrorDetails: List<UserDataErrorDetails>?
        ): List<String?> {
            // The list must not be null, because the !! throws a NullPointerException before any
            // mapping starts; each detail yields exactly one entry, so the output is as long as
            // the input.
            return userDataErrorDetails!!.map { errorDetails: UserDataErrorDetails ->
                when (errorDetails.errorCode) {
                    // Codes other than UNKNOWN_ERROR, INVALID and ALREADY_USED fall to the last
                    // branch and throw NoWhenBranchMatchedException, which aborts the whole
                    // mapping.
                    UserDataFieldErrorType.UNKNOWN_ERROR -> return@map stringProvider.getString(R.string.error_general_message)
                    // Password errors get their own message with 5 as its format argument; every
                    // other invalid field picks a resource by field name and falls back to the
                    // general message.
                    UserDataFieldErrorType.INVALID -> return@map if (errorDetails.fieldName == UserFieldName.PASSWORD) {
                        stringProvider.getString(R.string.error_login_password_invalid, 5)
                    } else {
                        stringProvider.getString(
                            when (errorDetails.fieldName) {
                                UserFieldName.EMAIL, UserFieldName.USERNAME -> R.string.error_login_email_invalid
                                UserFieldName.MOBILE_NUMBER -> R.string.error_registration_mobile_invalid
                                UserFieldName.FIRSTNAME -> R.string.error_registration_firstname_invalid
                                UserFieldName.LASTNAME -> R.string.error_registration_lastname_invalid
                                UserFieldName.DATE_OF_BIRTH -> R.string.error_registration_birthdate_invalid
                                else -> R.string.error_general_message
                            }
                        )
                    }
                    // This message is used for any field reported as already used, whatever its
                    // field name.
                    UserDataFieldErrorType.ALREADY_USED -> return@map stringProvider.getString(R.string.error_registration_email_exists)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    /**
     * Edit carries a full replacement state for the form, while Success and Cancel carry no data.
     */
    data class Edit(val editFormState: EditFormState) : EditFormMessage()
    object Success : EditFormMessage()
    object Cancel : EditFormMessage()

}
