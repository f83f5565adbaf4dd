/*
 * Turns a login response into a UserDataState. A success becomes Success with a UserInfo built
 * from the response fields. An error response becomes Error with the general code and description,
 * plus each detail filed under its field. Gender goes through the injected GenderMapper, and any
 * other LoginResponse type throws IllegalArgumentException.
 */
package app.mapping

import app.user.state.UserDataState
import no.tv2.android.lib.data.sumo.user.model.LoginResponse
import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral
import no.tv2.android.lib.data.sumo.user.model.UserErrorResponse
import no.tv2.android.lib.data.sumo.user.model.UserFieldName
import no.tv2.android.lib.data.sumo.user.model.UserResponseSuccess
import session.entities.UserInfo

class LoginResponseMapper(private val mapperGenderToUserGender: GenderMapper) {

    @Suppress("ThrowExpression")
    fun map(response: LoginResponse): UserDataState {
        return when (response) {
            is UserResponseSuccess -> {
                val birthDate = response.dateOfBirth
                // dateOfBirth is converted with toLocalDate only when present, so a missing birth
                // date stays null; the numeric id becomes its string form.
                val userInfo = UserInfo(
                    id = response.id.toString(),
                    email = response.email,
                    firstName = response.firstName,
                    lastName = response.lastName,
                    mobileNumber = response.mobileNumber,
                    isMobileConfirmed = response.mobileConfirmed,
                    isEmailConfirmed = response.emailConfirmed,
                    dateOfBirth = birthDate?.toLocalDate(),
                    gender = mapperGenderToUserGender.map(response.gender),
                    targetingId = response.targetingId,
                    termsUpdateRequired = response.termsUpdateRequired,
                    myGameTermsUpdateRequired = response.myGameTermsUpdateRequired
                )
                UserDataState.Success(userInfo)
            }
            is UserErrorResponse -> {
                // The Error is created first and its per-field lists are filled in afterwards, so
                // those lists are changed after construction.
                val error = UserDataState.Error(UserErrorGeneral(response.errorCode, response.description))

                response.details.forEach {
                    // Details are filed in response order, and several per field are kept: for
                    // example, EMAIL a, PASSWORD b, EMAIL c gives emailErrors a then c and
                    // passwordErrors b; any other field name is dropped.
                    when (it.fieldName) {
                        UserFieldName.EMAIL -> error.emailErrors.add(it)
                        UserFieldName.FIRSTNAME -> error.firstNameErrors.add(it)
                        UserFieldName.LASTNAME -> error.lastNameErrors.add(it)
                        UserFieldName.PASSWORD -> error.passwordErrors.add(it)
                        UserFieldName.MOBILE_NUMBER -> error.mobileNumberErrors.add(it)
                        UserFieldName.DATE_OF_BIRTH -> error.dateOfBirthErrors.add(it)
                        UserFieldName.CONDITIONS_ACCEPTED -> error.conditionsAcceptedErrors.add(it)
                        else -> Unit
                    }
                }

                error
            }
            else -> {
                throw IllegalArgumentException("loginResponse must be instance of UserResponseSuccess or UserErrorResponse")
            }
        }
    }
}
