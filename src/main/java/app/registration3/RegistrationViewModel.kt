/*
 * Backs a two-step sign-up form. Each setter or validator stores the accepted value, trimmed for
 * names and mobile, or an empty string when the value is rejected. It then copies the immutable
 * RegistrationState with fresh error texts and a continue-button flag, and pushes the copy into
 * the state LiveData. Moving to step 0 sets the button from hasPassword, and moving to step 1 sets
 * it from isFormValid. reset sends the stored values to the account service, and onRegistered
 * turns the reply into the next state. A valid birth date must be stored before reset is called.
 */
package app.registration3

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.registration.model.RegistrationViewModel as RegistrationViewModelBase
import app.registration2.RegistrationState
import strings.StringProvider
import app.util.Validators
import dk.tallazo.android.stormgeo.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import java.time.LocalDate
import app.user.state.UserDataState
import no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails
import no.tv2.android.lib.data.sumo.user.model.Gender

/**
 * Serves both as the no-error text and as the marker for a value that was not accepted; every
 * validity check compares against it.
 */
private const val EMPTY = ""

class RegistrationViewModel(
  private val stringProviderApi: StringProvider,
  private val authApi: UserService2,
  private val repository: AnalyticsTracker?,
  private val validator: Validators
) : RegistrationViewModelBase() {
  override fun getDateOfBirth() = birthDate

  override fun getSubmitEnabled() = submitEnabled

  override fun getViewState() = state

  override fun getEmail() = email

  /**
   * Reports only termsAccepted, not the full check that isFormValid makes.
   */
  override fun isValid() = termsAccepted

  override fun setGender(gender: Gender) {
    this.gender = gender

    // Any field change clears the general error left by a failed registration.
    viewState = viewState.copy(errorGeneral = EMPTY,
      buttonContinueEnabled = isFormValid())

    state.setValue(viewState)
  }

  override fun setMarketingConsent(consent: Boolean) {
    // The consent is ORed with the stored termsAccepted, so a false consent never withdraws
    // acceptance already given: with termsAccepted true and consent false, this still calls
    // setAgeConfirmed(true).
    setAgeConfirmed(termsAccepted || consent)
  }

override fun setEmail(email: String) {
    // Stored as given, without trimming, validation or a state push; isFormValid ignores it.
    this.email = email
  }

  override fun setTermsAccepted(termsAccepted: Boolean) {
    // Fills newsletterAccepted, which reset passes to createAccount next to termsAccepted.
    this.newsletterAccepted = termsAccepted
  }

  override fun isRegistrationComplete(): Boolean {
    // Only on step 1 does this go back to step 0 and return true; on step 0 it returns false and
    // leaves the state untouched.
    if (viewState.step == 1) {
      viewState = viewState.copy(
          step = 0,
          errorGeneral = EMPTY,
          buttonContinueEnabled = hasPassword())

      state.setValue(viewState)

      return true
    }

    return false
  }

  override fun submit() {
    // Moves to step 1 whatever the field values are; the button then reflects isFormValid.
    viewState = viewState.copy(
        step = 1,
        errorGeneral = EMPTY,
        buttonContinueEnabled = isFormValid())

    state.setValue(viewState)
  }

  override fun reset() {
    // Set to true before the request and back to false in doFinally, so it tracks a running
    // request on both success and error.
    setSubmitEnabled(true)
    val registerSingle = authApi.createAccount(firstName, lastName, email,
      password, mobile, termsAccepted, newsletterAccepted, birthDate!!,
      gender ?: Gender.UNKNOWN, null)

    // The subscription joins the base class's disposables. Results come back on the main thread
    // because LiveData.setValue must run there, and any error becomes onRegistered(null).
    disposables += registerSingle
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally { setSubmitEnabled(false) }
      .subscribe({ onRegistered(it) }, { onRegistered(null) })
  }

  override fun setAgeConfirmed(consent: Boolean) {
    val error = if (consent) EMPTY else stringProviderApi.getString(R.string.error_registration_conditions_not_accepted)
    this.termsAccepted = consent

    viewState = viewState.copy(errorGeneral = EMPTY, errorAgreement = error,
        buttonContinueEnabled = isFormValid())

    state.setValue(viewState)
  }

  override fun setDateOfBirth(date: LocalDate) {
    // Rejects anyone under 13. Born 12 years and 11 months ago, plusYears(13) lands a month after
    // today and fails. A 13th birthday falling today is not after today, so it passes.
    val error = if (date.plusYears(13).isAfter(LocalDate.now())) stringProviderApi.getString(R.string.error_registration_birthdate_below_limit, 13L) else EMPTY
    // A rejected date clears any date accepted earlier, which keeps isFormValid false.
    this.birthDate = if (error == EMPTY) date else null

    viewState = viewState.copy(errorGeneral = EMPTY, errorDateOfBirth = error,
        buttonContinueEnabled = isFormValid())

    state.setValue(viewState)
  }

  override fun validateFirstName(firstName: String, changed: Boolean,
                                 nextAction: Boolean): Boolean {
    val username = firstName.trim()

    val usernameError = if (validator.isBlank(username)) stringProviderApi.getString(R.string.error_registration_firstname_missing) else EMPTY
    val usernameValid = usernameError == EMPTY

    this.firstName = if (usernameValid) username else EMPTY

    viewState = viewState.copy(errorGeneral = EMPTY,
        errorFirstName = if (changed || nextAction) usernameError else EMPTY,
        buttonContinueEnabled = isFormValid())

    state.setValue(viewState)

    return usernameValid
  }

  override fun validateLastName(lastName: String, changed: Boolean,
                                nextAction: Boolean): Boolean {
    val username = lastName.trim()

    val usernameError = if (validator.isBlank(username)) stringProviderApi.getString(R.string.error_registration_lastname_missing) else EMPTY
    val usernameValid = usernameError == EMPTY

    this.lastName = if (usernameValid) username else EMPTY

    viewState = viewState.copy(errorGeneral = EMPTY,
        errorLastName = if (changed || nextAction) usernameError else EMPTY,
        buttonContinueEnabled = isFormValid())

    state.setValue(viewState)

    return usernameValid
  }

  /**
   * Validates a mobile number despite the method's name; the result lands in mobile, not email.
   */
  override fun validateEmail(mobile: String, changed: Boolean,
                             nextAction: Boolean): Boolean {
    val number = mobile.trim()

    val phoneError: String
    when {
      // Blank is checked before format, so an empty entry gets the missing message and not the
      // invalid one.
      validator.isBlank(number) -> phoneError = stringProviderApi.getString(R.string.error_registration_mobile_missing)
      validator.isInvalidPhone(number) -> phoneError = stringProviderApi.getString(R.string.error_registration_mobile_invalid)
      else -> phoneError = EMPTY
    }

    val phoneValid = phoneError == EMPTY
    this.mobile = if (phoneValid) number else EMPTY

    // There are three outcomes. A plain check clears the mobile error. A next action with a valid
    // number and a stored password moves to step 1 and leaves errorMobileNumber as it was.
    // Otherwise phoneError is shown.
    if (!changed && !nextAction) {
      viewState = viewState.copy(errorGeneral = EMPTY, errorMobileNumber = EMPTY,
          buttonContinueEnabled = isFormValid())
    } else if (nextAction && phoneValid && hasPassword()) {
      viewState = viewState.copy(step = 1, errorGeneral = EMPTY,
          buttonContinueEnabled = isFormValid())
    } else {
      viewState = viewState.copy(errorGeneral = EMPTY, errorMobileNumber = phoneError,
          buttonContinueEnabled = isFormValid())
    }

    state.setValue(viewState)

    return phoneValid
  }

  override fun validatePassword(password: String, changed: Boolean,
                                nextAction: Boolean): Boolean {
    val passwordError: String
    when {
      // The password is not trimmed, so spaces count toward the 5-character minimum; "abcd"
      // (length 4) gets the invalid message with 5 filled in.
      validator.isBlank(password) -> passwordError = stringProviderApi.getString(R.string.error_login_password_missing)
      password.length < 5 -> passwordError = stringProviderApi.getString(R.string.error_login_password_invalid, 5)
      else -> passwordError = EMPTY
    }

    val passwordValid = passwordError == EMPTY
    this.password = if (passwordValid) password else EMPTY

    viewState = viewState.copy(errorGeneral = EMPTY,
        errorPassword = if (changed || nextAction) passwordError else EMPTY,
        buttonContinueEnabled = hasPassword())

    state.setValue(viewState)

    return passwordValid
  }

  private var birthDate: LocalDate? = null
  private var gender: Gender? = null
  private var termsAccepted = false
  private var newsletterAccepted = false
  private var email = EMPTY
  /**
   * Holds the single current state; every change copies it and republishes it through state.
   */
  private var viewState = RegistrationState(step = 0)

  private var password = EMPTY
  private var mobile = EMPTY
  private var firstName = EMPTY
  private var lastName = EMPTY
  private val submitEnabled = MutableLiveData<Boolean>().apply { setValue(false) }
  /**
   * Must stay below viewState, because property initializers run in declaration order and
   * viewState would otherwise still be null here.
   */
  private val state = MutableLiveData<RegistrationState>().apply { setValue(viewState) }

  /**
   * An empty password means none was accepted, because validatePassword stores EMPTY on rejection.
   */
  private fun hasPassword() = password.isNotEmpty()

  private fun isFormValid() = firstName.isNotEmpty() && lastName.isNotEmpty() && mobile.isNotEmpty()
      && gender != null && birthDate != null && termsAccepted

  /**
   * The account service's answer: a made account ends the form (isSubmitted); its field errors
   * show at their fields, back on the first step when the password or number is refused; a
   * failed request shows the general error.
   */
  private fun onRegistered(result: UserDataState?) {
    // Turns one field's error list into the single text shown at that field.
    fun errors(list: List<UserDataErrorDetails>) = RegistrationState.joinErrors(RegistrationState.toErrorMessages(stringProviderApi, list))
    viewState = when (result) {
      is UserDataState.Success -> viewState.copy(isSubmitted = true, errorGeneral = EMPTY)
      is UserDataState.Error -> viewState.copy(
          errorGeneral = if (listOf(result.emailErrors, result.firstNameErrors, result.lastNameErrors, result.passwordErrors, result.mobileNumberErrors,
                  result.dateOfBirthErrors, result.conditionsAcceptedErrors).all { it.isEmpty() }) stringProviderApi.getString(R.string.error_general_message) else EMPTY,
          errorEmail = errors(result.emailErrors), errorFirstName = errors(result.firstNameErrors),
          errorLastName = errors(result.lastNameErrors), errorPassword = errors(result.passwordErrors),
          errorMobileNumber = errors(result.mobileNumberErrors), errorDateOfBirth = errors(result.dateOfBirthErrors),
          errorAgreement = errors(result.conditionsAcceptedErrors)).let {
        if (it.errorPassword.isNotEmpty() || it.errorMobileNumber.isNotEmpty()) it.copy(step = 0) else it
      }
      null -> viewState.copy(errorGeneral = stringProviderApi.getString(R.string.error_general_message))
    }
    state.setValue(viewState)
  }

  private fun setSubmitEnabled(enabled: Boolean) {
    submitEnabled.setValue(enabled)
  }
}
