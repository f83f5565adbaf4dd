/*
 * Abstract contract for a registration form's state. Setters take field input, getSubmitEnabled
 * and getViewState expose LiveData for the UI to observe, and submit, reset and the validate
 * methods act on that state. Subclasses also inherit from SessionViewModel.
 */
package app.registration.model

import androidx.lifecycle.LiveData
import java.time.LocalDate
import no.tv2.android.lib.data.sumo.user.model.Gender
import app.registration2.RegistrationState
import app.analytics3.SessionViewModel

abstract class RegistrationViewModel : SessionViewModel() {
    abstract fun getDateOfBirth(): LocalDate?; abstract fun setDateOfBirth(date: LocalDate)
    abstract fun getEmail(): String; abstract fun setEmail(email: String)
    abstract fun getSubmitEnabled(): LiveData<Boolean>
    abstract fun getViewState(): LiveData<RegistrationState>
    abstract fun setGender(gender: Gender)
    abstract fun setMarketingConsent(acceptMarketing: Boolean)
    abstract fun setTermsAccepted(termsAccepted: Boolean)
    abstract fun isRegistrationComplete(): Boolean
    abstract fun isValid(): Boolean
    abstract fun submit()
    abstract fun reset()
    abstract fun setAgeConfirmed(confirmed: Boolean)

    // region Validation
    abstract fun validateFirstName(
        firstName: String,
        suppressError: Boolean,
        custom: Boolean
    ): Boolean

    abstract fun validateLastName(
        lastName: String,
        suppressError: Boolean,
        custom: Boolean
    ): Boolean

    /**
     * Like the other validate methods, it takes raw text plus the suppressError and custom flags,
     * which EmailValidationHandler forwards unchanged from its Function3 call.
     */
    abstract fun validateEmail(
        email: String,
        suppressError: Boolean,
        custom: Boolean
    ): Boolean

    abstract fun validatePassword(
        password: String,
        suppressError: Boolean,
        custom: Boolean
    ): Boolean
}
