/*
 * Wraps two SumoDataApi endpoints into Rx and suspend calls for login, registration, profile and
 * password edits, PIN and parental control, consent, phone verification, terms and push tokens.
 * Many Rx calls are moved to the io scheduler with subscribeOn, while others are returned as the
 * API gives them. Calls that yield a raw Retrofit Response go through the companion mappers. On a
 * 2xx status these keep or replace the body; on any other status they build an error value of a
 * subtype of the success type, so callers tell the outcomes apart by type.
 */
package no.tv2.android.lib.data.sumo.user

import app.codec.ValueCodec
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.parental.CreatePinPost
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.model.AccountType
import no.tv2.android.lib.data.sumo.user.model.CommunicationConsent
import no.tv2.android.lib.data.sumo.user.model.EmailPost
import no.tv2.android.lib.data.sumo.user.model.LoginPost
import no.tv2.android.lib.data.sumo.user.model.LoginResponse
import no.tv2.android.lib.data.sumo.user.model.LoginResponseError
import no.tv2.android.lib.data.sumo.user.model.LogoutResponse
import no.tv2.android.lib.data.sumo.user.model.PasswordEditPost
import no.tv2.android.lib.data.sumo.user.model.PasswordResponseSuccess
import no.tv2.android.lib.data.sumo.user.model.PostStatusResponse
import no.tv2.android.lib.data.sumo.user.model.PushTokenRequest
import no.tv2.android.lib.data.sumo.user.model.RegisterPost
import no.tv2.android.lib.data.sumo.user.model.RegisterPostCommunicationConsent
import no.tv2.android.lib.data.sumo.user.model.TermsResponse
import no.tv2.android.lib.data.sumo.user.model.TermsTypeApi
import no.tv2.android.lib.data.sumo.user.model.UserSelnoRioPost
import no.tv2.android.lib.data.sumo.user.model.UserEditPost
import no.tv2.android.lib.data.sumo.user.model.UserErrorResponse
import no.tv2.android.lib.data.sumo.user.parental.model.ParentalControl
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationPost
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse
import no.tv2.android.lib.data.sumo.user.verifysession.model.VerifySessionResponse
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.serialization.serializer
import io.reactivex.rxjava3.internal.operators.single.SingleMap

/**
 * The out projection lets the mappers accept a Response whose body type is any subtype of T.
 */
private typealias x_2<T> = retrofit2.Response<out T>

@Suppress("TooManyFunctions")
class UserService(
    private val userApi: SumoDataApi,
    private val apiSumoApi: SumoDataApi.ApiSumoApi,
    private val json: ValueCodec
) {
    fun deletePin(pin: String): Completable {
        return apiSumoApi.deletePin(pin).subscribeOn(Schedulers.io())
    }

    // Builds RxJava's SingleMap operator directly, which works the same as calling map, and feeds
    // each result through mapEditPasswordResponse.
    fun editPassword(oldPassword: String, newPassword: String): Single<LoginResponse> =
        SingleMap(apiSumoApi.editPassword(passwordEditPost = PasswordEditPost(oldPassword, newPassword)).subscribeOn(Schedulers.io())) { result -> mapEditPasswordResponse(this, result) }

    // Unlike deletePin or register, this call is not moved to the io scheduler here.
    fun forgotPassword(email: String): Single<PostStatusResponse> {
        return userApi.forgotPassword(EmailPost(email))
    }

    // Failures are decoded as LoginResponseError, not as UserErrorResponse as in register and
    // userEdit. A missing error body is passed to the codec as an empty string.
    fun login(username: String, password: String): Single<LoginResponse> =
        SingleMap(userApi.login(LoginPost(username, password)).subscribeOn(Schedulers.io())) { result -> mapLoginResponse(this, result) }

    // accountType is always AVOD. birthdate is sent as a yyyy-MM-dd string, or as null when no
    // date is given. Failures are decoded as UserErrorResponse.
    fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        mobileNumber: String,
        agreement: Boolean,
        communicationConsent: Boolean,
        dateOfBirth: LocalDate?,
        gender: String,
        assetId: Long?
    ): Single<LoginResponse> = apiSumoApi.register(
        registerPost = RegisterPost(
            accountType = AccountType.AVOD,
            firstName = firstName,
            lastName = lastName,
            email = email,
            password = password,
            phone = mobileNumber,
            termsAcceptedDate = agreement,
            communicationConsent = RegisterPostCommunicationConsent(accepted = communicationConsent),
            birthdate = dateOfBirth?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
            gender = gender,
            assetId = assetId
        )
    ).subscribeOn(Schedulers.io()).map { result -> mapRegisterResponse(this, result) }

    fun logout(): Single<LogoutResponse> {
        return userApi.logout()
    }

    // A failed status does not read the error body. It becomes ParentalControlUserStatus.Error
    // carrying the HTTP code, so a 403 reply gives Error(403).
    fun setPin(age: String, pin: String): Single<ParentalControlUserStatus> =
        apiSumoApi.setPin(createPinPost = CreatePinPost(age, pin)).subscribeOn(Schedulers.io()).map { response -> mapSetPinResponse(response) }

    fun user() = apiSumoApi.user()

    fun userConsentEdit(communicationConsent: CommunicationConsent): Completable {
        return apiSumoApi.editUserConsent(UserSelnoRioPost(communicationConsent))
            .subscribeOn(Schedulers.io())
    }

    fun userConsentTargetedAdsEdit(consent: Boolean): Completable {
        return apiSumoApi
            .editUserTargetedAdsConsent(consent)
            .subscribeOn(Schedulers.io())
    }

    // Uses the same error mapping as register, but here dateOfBirth is required and is always
    // formatted as yyyy-MM-dd.
    fun userEdit(
        firstName: String,
        lastName: String,
        email: String,
        mobileNumber: String,
        dateOfBirth: LocalDate,
        gender: String
    ): Single<LoginResponse> = apiSumoApi.updateUser(userEditPost = UserEditPost(firstName, lastName, email, mobileNumber, dateOfBirth.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")), gender)).subscribeOn(Schedulers.io()).map { response -> mapUserEditResponse(this, response) }

    fun verifyParentalControlPin(pin: String) = apiSumoApi.verifyParentalControlPin(pin)

    // Sends the action "confirm" with the code and no phone number. A success carries no body and
    // maps to PhoneVerificationResponse.Success.
    fun verifySmsCode(code: String): Single<PhoneVerificationResponse> {
        return userApi.verifyPhone(PhoneVerificationPost("confirm", null, code)).map { response -> mapVerifySmsResponse(this, response) }
    }

    fun requestResetPin() = apiSumoApi.requestResetPin()

    fun getParentalControl(assetId: Long): Single<ParentalControl> {
        return userApi.getParentalControl(assetId)
    }

    // Uses the same endpoint as verifySmsCode but sends the action "send" with the number and no
    // code.
    fun requestPhoneVerificationSms(phoneNumber: String): Single<PhoneVerificationResponse> {
        return userApi.verifyPhone(PhoneVerificationPost("send", phoneNumber, null)).map { response -> mapRequestSmsResponse(this, response) }
    }

    // retry(2) resubscribes up to two more times on any error. The request is therefore attempted
    // at most three times before the error reaches the subscriber.
    fun verifyViewingSession(): Single<VerifySessionResponse> {
        return userApi.verifyViewingSession().retry(2)
    }

    // The name of the enum constant is sent as the terms type, so renaming a TermsTypeApi constant
    // changes the request.
    suspend fun getTerms(termsType: TermsTypeApi): TermsResponse {
        return apiSumoApi.getTerms(termsType.name)
    }

    suspend fun termsAccepted(termsType: TermsTypeApi) {
        apiSumoApi.termsAccepted(termsType.name)
    }

    fun checkLogin(loginCredentials: String): Completable {
        return apiSumoApi.checkLogin(loginCredentials)
    }

    fun getParentalControlStatus(): Single<ParentalControlUserStatus.Success> = apiSumoApi.getParentalControl().subscribeOn(Schedulers.io())

    fun pushToken(deviceId: String, pushData: PushTokenRequest): Completable {
        return apiSumoApi.pushToken(deviceId, pushData)
    }

    // Maps raw responses, decoding the error body into the matching error type on failure
    private companion object {
        /**
         * On success the body is cast to LoginResponse. A null body would make the cast throw, and
         * inside map that exception becomes an error of the calling Single, as does any exception
         * from decoding.
         */
        fun mapLoginResponse(service: UserService, response: x_2<LoginResponse>): LoginResponse {
            return if (response.isSuccessful) {
                response.body() as LoginResponse
            } else {
                service.json.loadValue(serializer<LoginResponseError>(), response.errorBody()?.string().orEmpty())
            }
        }

        /**
         * Takes no service, because it never decodes an error body.
         */
        fun mapSetPinResponse(response: x_2<ParentalControlUserStatus>) =
            if (response.isSuccessful) {
                response.body() as ParentalControlUserStatus
            } else {
                ParentalControlUserStatus.Error(response.code())
            }

        fun mapRegisterResponse(service: UserService, response: x_2<LoginResponse>): LoginResponse {
            return if (response.isSuccessful) {
                response.body() as LoginResponse
            } else {
                service.json.loadValue(serializer<UserErrorResponse>(), response.errorBody()?.string().orEmpty())
            }
        }

        /**
         * Maps responses the same way as mapRegisterResponse; both decode failures as
         * UserErrorResponse.
         */
        private fun mapUserEditResponse(service: UserService, response: x_2<LoginResponse>): LoginResponse {
            return if (response.isSuccessful) {
                response.body() as LoginResponse
            } else {
                service.json.loadValue(serializer<UserErrorResponse>(), response.errorBody()?.string().orEmpty())
            }
        }

        /**
         * The body of a success is never read. A failing reply is expected to carry an error body,
         * which is decoded as PhoneVerificationResponse.Error.
         */
        private fun mapVerifySmsResponse(service: UserService, response: x_2<Unit>): PhoneVerificationResponse {
            return if (response.isSuccessful) {
                PhoneVerificationResponse.Success
            } else {
                service.json.loadValue(serializer<PhoneVerificationResponse.Error>(), response.errorBody()!!.string())
            }
        }

        /**
         * Returns a new PasswordResponseSuccess instead of the body, so whatever the server sends
         * on success is discarded.
         */
        private fun mapEditPasswordResponse(service: UserService, response: x_2<LoginResponse>): LoginResponse {
            return if (response.isSuccessful) {
                PasswordResponseSuccess()
            } else {
                service.json.loadValue(serializer<UserErrorResponse>(), response.errorBody()?.string().orEmpty())
            }
        }

        /**
         * Maps responses the same way as mapVerifySmsResponse, because both phone-verification
         * actions reach one endpoint and share this error shape.
         */
        private fun mapRequestSmsResponse(service: UserService, response: x_2<Unit>): PhoneVerificationResponse {
            return if (response.isSuccessful) {
                PhoneVerificationResponse.Success
            } else {
                service.json.loadValue(serializer<PhoneVerificationResponse.Error>(), response.errorBody()!!.string())
            }
        }
    }
}
