/*
 * Converts the HTTP response for the user profile into a UserState, building the same UserInfo
 * fields as a login plus consent fields, with gender and communication consent each going through
 * its injected mapper.
 */
package app.mapping

import app.user.state.UserState
import no.tv2.android.lib.data.sumo.user.model.UserResponse
import retrofit2.Response
import session.entities.UserInfo

class UserProfileMapper(
    private val mapperGenderToUserGender: GenderMapper,
    private val mapperCommunicationConsentToUserCommunicationConsent: ForecastComparisonMapper,
) {

    /**
     * GET user/'s answer: a user record is a signed-in user; a refused call (401 and the like)
     * means no user.
     */
    fun map(response: Response<UserResponse>): UserState {
        val user = response.body()
        // A successful status with an empty body, such as a 200 without a user record, also gives
        // Idle; body() is read before the status is checked.
        if (!response.isSuccessful || user == null) return UserState.Idle
        // Unlike LoginResponseMapper, this also sets targetedAdConsent and communicationConsent;
        // the latter is mapped only when present and is null otherwise.
        return UserState.Logged(
            UserInfo(
                id = user.id.toString(),
                email = user.email,
                firstName = user.firstName,
                lastName = user.lastName,
                mobileNumber = user.mobileNumber,
                isMobileConfirmed = user.mobileConfirmed,
                isEmailConfirmed = user.emailConfirmed,
                dateOfBirth = user.dateOfBirth?.toLocalDate(),
                gender = mapperGenderToUserGender.map(user.gender),
                targetingId = user.targetingId,
                targetedAdConsent = user.targetedAdsConsent,
                communicationConsent = user.communicationConsent?.let { mapperCommunicationConsentToUserCommunicationConsent.map(it) },
                termsUpdateRequired = user.termsUpdateRequired,
                myGameTermsUpdateRequired = user.myGameTermsUpdateRequired,
            )
        )
    }
}
