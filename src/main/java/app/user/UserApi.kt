/*
 * Declares the account operations the app relies on: registration, login and token retrieval,
 * account and subscription reads, profile and consent updates, logout and session handling. Most
 * calls return a Single, imported here under the name Observable, so each yields one value or an
 * error. The two preference setters return a Completable instead. The interface is also Startable,
 * and two extension properties expose the current user and account details as property reads.
 */
package app.user

import app.library.Startable
import app.user.state.ErrorState
import app.user.state.LoginState
import app.user.state.TermsType
import app.user.state.UserDataState
import app.user.state.UserState
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus
import no.tv2.android.lib.data.sumo.user.model.Gender
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single as Observable
import session.entities.SubscriptionInfo
import session.entities.UserCommunicationConsent
import java.time.LocalDate

interface UserApi : Startable {

    fun clearSession()

    fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        birthDate: LocalDate,
        gender: Gender,
    ): Observable<UserDataState>

    fun getCurrentUser(): Observable<SubscriptionInfo>

    fun mapErrorCode(errorCode: Int?): Int?

    fun getAccountDetails(): Observable<UserState>

    fun logout(): Observable<Boolean>

    fun updateUser(
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        address: String,
        newsLetterOptIn: Boolean,
        smsOptIn: Boolean,
        birthDate: LocalDate?,
        gender: Gender,
        subgroup: Long?,
    ): Observable<UserDataState>

    fun login(email: String, password: String): Observable<ErrorState>

    fun getParentalControlStatus(email: String, password: String): Observable<ParentalControlUserStatus>

    fun getAuthToken(email: String, password: String): Observable<LoginState>

    fun setNewsletterOptIn(optIn: Boolean): Completable

    fun updatePreferences(preferences: UserCommunicationConsent): Completable

    fun setSession(type: TermsType)

    fun getAccount(): Observable<UserState>

}

// AccountRepository reads these two as properties.
val UserApi.currentUser: Observable<SubscriptionInfo> get() = getCurrentUser()
/**
 * Like currentUser, this getter calls the method on every read rather than caching the Single.
 */
val UserApi.accountDetails: Observable<UserState> get() = getAccountDetails()
