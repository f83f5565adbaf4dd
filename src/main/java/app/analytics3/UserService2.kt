/*
 * Declares the user-account contract: login, registration, profile and consent handling, phone
 * verification, parental control and tokens. Within this file the RxJava import aliases swap
 * names, so "Observable" means RxJava's Single, which delivers one value or an error, and "Single"
 * means RxJava's Observable, which may emit many values. Completable results signal only success
 * or failure, with no value. Two members are suspend functions and must be called from a
 * coroutine, and the rest either return plain values at once or return reactive types that do
 * nothing until they are subscribed to.
 */
package app.analytics3

import app.library.BaseService
import app.user.state.ConfigUserProfileState
import app.user.state.ErrorState
import app.user.state.LoginState
import app.user.state.ProfileState
import app.user.state.TermsType
import app.user.state.UserDataState
import app.user.state.UserState
import java.time.LocalDate
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.data.sumo.user.model.PostStatusResponse
import no.tv2.android.lib.data.sumo.user.verifyphone.model.PhoneVerificationResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single as Observable
import io.reactivex.rxjava3.core.Observable as Single
import session.entities.AccessType
import session.entities.Profile
import session.entities.SubscriptionInfo
import session.entities.UserCommunicationConsent
import session.entities.UserInfo

interface UserService2 : BaseService {
    /**
     * Returns an RxJava Single because of the swapped alias, so the caller receives exactly one
     * LoginState or an error.
     */
    fun loginWithEmail(username: String, password: String): Observable<LoginState>
    fun isLoggedIn(): Boolean
    fun getProfile(): Observable<Profile>
    /**
     * Returns an RxJava Observable because of the swapped alias, so more than one
     * ConfigUserProfileState may arrive over time.
     */
    fun getUserInfo(): Single<ConfigUserProfileState>
    fun getPostStatus(userProfileId: String): Observable<PostStatusResponse>
    fun isRegistered(): Boolean
    /**
     * This is a suspend function and not a reactive type, so the caller must run it inside a
     * coroutine.
     */
    suspend fun updateUser(termsType: TermsType)
    fun requestPhoneVerification(phoneCountryCode: String): Observable<PhoneVerificationResponse>
    fun setConsent(isGrant: Boolean): Completable
    fun getSettings(): Observable<UserState>
    fun getAccessToken(): String
    fun updateProfile(consent: UserCommunicationConsent): Completable
    fun getRefreshToken(): String?
    fun forgotPassword(email: String): Completable
    fun logout()
    fun checkLogin(email: String): Completable
    fun registerUser(firstName: String, lastName: String, email: String, mobile: String, birthDate: LocalDate, gender: Gender): Observable<UserDataState>
    fun deleteProfile(userProfileId: String): Completable
    fun editAccount(email: String, password: String, isNewsChecked: Boolean, firstName: String?, lastName: String?): Completable
    fun setAutoLoginEnabled(enabled: Boolean)
    fun getConsents(): Observable<SubscriptionInfo>
    /**
     * This is a suspend function like updateUser, and it may produce null instead of a token
     * string.
     */
    suspend fun fetchToken(): String?
    fun getAgeLimit(age: Int?): Int?
    fun getVerificationStatus():Observable<UserState>

    /**
     * Both pinCode and sessionInfo are nullable, and the Completable reports only whether the
     * verification finished or failed.
     */
    fun verifyPin(phoneNumber: String, isRegistration: Boolean, pinCode: String?, sessionInfo: String?): Completable
    fun isPhoneVerified(): Observable<Boolean>
    /**
     * Unlike registerUser, the date of birth, gender and age limit are nullable here, and the
     * ageLimit is a Long even though getAgeLimit works with Int.
     */
    fun createAccount(email: String, password: String, firstName: String, lastName: String, mobileNumber: String, isDefaultChecked: Boolean, isNewsChecked: Boolean, DOB: LocalDate?, gender: Gender?, ageLimit: Long?): Observable<UserDataState>
    fun getAccountData(): AccessType
    fun loginWithUsername(phoneNumber: String, password: String): Observable<ErrorState>

    fun getParentalControlStatus(userId: String, userEmail: String):
            Observable<ParentalControlUserStatus>

    fun getUserConsent(): SubscriptionInfo?

    fun hasActiveSession(): Boolean

    /**
     * Returns an RxJava Observable because of the swapped alias, so the phone-number state can be
     * emitted more than once.
     */
    fun getPhoneNumberState(): Single<ProfileState>

    fun sendPhoneVerificationCode(
        phoneCountryCode: String): Observable<PhoneVerificationResponse>

    // What the profile editor offers and edits, from the session's profiles.
    fun getProfileOptions(): Observable<session.entities.ProfileOptions>
}
