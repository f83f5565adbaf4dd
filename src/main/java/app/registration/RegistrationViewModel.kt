/*
 * Keeps the registration form's values and posts EditFormMessage states to uiState. Each setter
 * trims and validates its input and stores the value only when it is valid, then recomputes
 * buttonContinueEnabled and posts an Edit. reset() sends the stored values through registerUser
 * and maps the reply to a form message; save() fetches the settings and posts the logged-in user's
 * info to events. Field errors appear only after a next or keyboard-close action, and each setter
 * clears errorGeneral.
 */
package app.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsScreen
import app.analytics3.UserService2
import strings.StringProvider
import app.analytics3.AnalyticsEvent
import app.user.state.UserDataState
import app.user.state.UserState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.util.Validators
import dk.tallazo.android.stormgeo.R
import no.tv2.android.lib.data.sumo.user.model.Gender
import profile.viewmodel.ProfileViewModel
import registration.EditFormMessage
import registration.EditFormState
import session.entities.UserInfo
import java.time.LocalDate

class RegistrationViewModel(
    private val stringProvider: StringProvider,
    private val authApi: UserService2,
    private val navigator: AnalyticsTracker?,
    private val validator: Validators
) : ProfileViewModel() {

    private var state: EditFormState = EditFormState()
    private var gender: Gender? = null
    private var dateOfBirth: LocalDate? = null
    private var email: String = ""
    private var firstName: String = ""
    private var lastName: String = ""
    private var mobile: String = ""
    private val uiState: MutableLiveData<EditFormMessage> = MutableLiveData()
    private val events = MutableLiveData<UserInfo>()

    /**
     * Posting a blank Edit at construction gives observers a form state before any input arrives.
     */
    init {
        uiState.l(EditFormMessage.Edit(EditFormState()))
    }

    override fun getBirthDate(): LocalDate? = dateOfBirth

    override fun getProfileState(): LiveData<EditFormMessage> = uiState

    override fun getEvents(): LiveData<UserInfo> = events

    override fun setGender(gender: Gender) {
        // The gender is stored before isFormValid runs inside copy, so the new value already
        // counts toward the continue button; every setter keeps this order.
        this.gender = gender
        state = state.copy(errorGeneral = "", buttonContinueEnabled = isFormValid())
        uiState.l(EditFormMessage.Edit(state))
    }

    /**
     * Success is posted before the request starts. Only a Logged user state reaches events and any
     * other state is dropped, while an error becomes the general message, which is empty when the
     * throwable has none.
     */
    override fun save() {
        uiState.l(EditFormMessage.Success)
        disposables.add(
            authApi.getSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { userState -> (userState as? UserState.Logged)?.let { events.l(it.userInfo) } },
                    { throwable -> updateState(state.copy(errorGeneral = throwable.message.orEmpty())) }
                ))
    }

    /**
     * dateOfBirth!! throws before any request is sent when no accepted birth date is stored, so
     * this must run only after a valid date is set; a null gender is sent as UNKNOWN.
     */
    override fun reset() {
        uiState.l(EditFormMessage.Success)
        disposables.add(
            authApi.registerUser(
                firstName = firstName,
                lastName = lastName,
                email = email,
                mobile = mobile,
                birthDate = dateOfBirth!!,
                gender = gender ?: Gender.UNKNOWN
            )
                .observeOn(AndroidSchedulers.mainThread())
                .map { editFormMessage(it) }
                .subscribe({ onSaved(it) }, { updateState(state.copy(errorGeneral = it.message.orEmpty())) })
        )
    }

    // region setters
    override fun setBirthDate(date: LocalDate) {
        // The person must be at least 13. Someone born 12 years and 11 months ago gives
        // plusYears(13) a month in the future, which is an error; someone born exactly 13 years
        // ago gives today, and isAfter is false, so the date is accepted.
        val basePhoneErrorError = if (date.plusYears(13L).isAfter(LocalDate.now())) {
            stringProvider.getString(R.string.error_registration_birthdate_below_limit, 13L)
        } else {
            ""
        }
        // A rejected date clears the stored one, so isFormValid turns false instead of keeping an
        // older valid date.
        this.dateOfBirth = if (basePhoneErrorError.isEmpty()) date else null
        state = state.copy(errorGeneral = "", errorDateOfBirth = basePhoneErrorError, buttonContinueEnabled = isFormValid())
        uiState.l(EditFormMessage.Edit(state))
    }

    override fun setMarketingConsent(emailInput: String, nextClicked: Boolean, keyboardCloseClicked: Boolean): Boolean {
        val emailText = emailInput.trim()
        // Blank is checked first, so empty input gets the "missing" message rather than the
        // "invalid" one.
        val emailError = when {
            validator.isBlank(emailText) -> stringProvider.getString(R.string.error_login_email_missing)
            validator.isInvalidEmail(emailText) -> stringProvider.getString(R.string.error_login_email_invalid)
            else -> ""
        }
        // Input of only spaces trims to "" and is not valid, and email stays empty, which is what
        // isFormValid tests.
        val valid = emailText.isNotEmpty() && !validator.isInvalidEmail(emailText)
        this.email = if (valid) emailText else ""
        // While the user is still typing, the error is cleared instead of shown; it appears only
        // on next or keyboard close.
        val errorEmail = if (nextClicked || keyboardCloseClicked) emailError else ""
        state = state.copy(errorGeneral = "", errorEmail = errorEmail, buttonContinueEnabled = isFormValid())
        uiState.l(EditFormMessage.Edit(state))
        return valid
    }

    override fun setPersonalisedAds(firstNameInput: String, nextClicked: Boolean, keyboardCloseClicked: Boolean): Boolean {
        val firstName = firstNameInput.trim()
        val firstNameError = if (validator.isBlank(firstName)) {
            stringProvider.getString(R.string.error_registration_firstname_missing)
        } else {
            ""
        }
        // The names follow the email pattern: a blank trimmed value stores "" and its error is
        // shown only on next or keyboard close.
        val valid = firstNameError.isEmpty()
        this.firstName = if (valid) firstName else ""
        val errorFirstName = if (nextClicked || keyboardCloseClicked) firstNameError else ""
        state = state.copy(errorGeneral = "", errorFirstName = errorFirstName, buttonContinueEnabled = isFormValid())
        uiState.l(EditFormMessage.Edit(state))
        return valid
    }

    override fun setAnalytics(lastNameInput: String, nextClicked: Boolean, keyboardCloseClicked: Boolean): Boolean {
        val lastName = lastNameInput.trim()
        val lastNameError = if (validator.isBlank(lastName)) {
            stringProvider.getString(R.string.error_registration_lastname_missing)
        } else {
            ""
        }
        val valid = lastNameError.isEmpty()
        this.lastName = if (valid) lastName else ""
        val errorLastName = if (nextClicked || keyboardCloseClicked) lastNameError else ""
        state = state.copy(errorGeneral = "", errorLastName = errorLastName, buttonContinueEnabled = isFormValid())
        uiState.l(EditFormMessage.Edit(state))
        return valid
    }


    override fun setNewsletter(mobileNumberInput: String, nextClicked: Boolean, keyboardCloseClicked: Boolean): Boolean {
        val mobile = mobileNumberInput.trim()
        val mobileError = when {
            validator.isBlank(mobile) -> stringProvider.getString(R.string.error_registration_mobile_missing)
            validator.isInvalidPhone(mobile) -> stringProvider.getString(R.string.error_registration_mobile_invalid)
            else -> ""
        }
        val valid = mobileError.isEmpty()
        this.mobile = if (valid) mobile else ""

        // There are three outcomes. Typing clears the mobile error. Closing the keyboard with a
        // valid number on an otherwise complete form leaves errorMobileNumber as it was. Any other
        // next or close shows mobileError, which is "" for a valid number.
        when {
            !nextClicked && !keyboardCloseClicked -> {
                state = state.copy(errorGeneral = "", errorMobileNumber = "", buttonContinueEnabled = isFormValid())
                uiState.l(EditFormMessage.Edit(state))
            }
            keyboardCloseClicked && valid && isFormValid() -> {
                state = state.copy(errorGeneral = "", buttonContinueEnabled = isFormValid())
                uiState.l(EditFormMessage.Edit(state))
            }
            else -> {
                state = state.copy(errorGeneral = "", errorMobileNumber = mobileError, buttonContinueEnabled = isFormValid())
                uiState.l(EditFormMessage.Edit(state))
            }
        }
        return valid
    }
    // endregion

    /**
     * The answer to the sent form as a form message (as app.dispatch.DispatchingCallback's case
     * 18): done is Cancel (the screen is left); a refusal is an Edit with each field's errors, and
     * the service's general message only when no field has one.
     */
    private fun editFormMessage(result: UserDataState): EditFormMessage = when (result) {
        is UserDataState.Success -> EditFormMessage.Cancel
        is UserDataState.Error -> {
            fun messages(details: List<no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails>) =
                EditFormMessage.joinMessages(EditFormMessage.mapErrorMessages(stringProvider, details))
            val fieldErrors = listOf(result.emailErrors, result.mobileNumberErrors, result.firstNameErrors,
                result.lastNameErrors, result.dateOfBirthErrors)
            // The general text appears only when every field list is empty. For example, a reply
            // with one email error and no other errors gives general "" and only the email slot
            // filled.
            val general = if (fieldErrors.all { it.isEmpty() }) {
                result.general.description ?: stringProvider.getString(R.string.error_general_message)
            } else ""
            // Each field's error list is mapped to text and joined into the string for its slot.
            EditFormMessage.Edit(EditFormState(general, messages(result.emailErrors), messages(result.mobileNumberErrors),
                messages(result.firstNameErrors), messages(result.lastNameErrors), messages(result.dateOfBirthErrors), "", true))
        }
    }

    /** As app.user.CallbackConsumer's case 1: an Edit replaces the form; Cancel is tracked and posted. */
    private fun onSaved(message: EditFormMessage) {
        // Any message other than Edit or Cancel is ignored.
        if (message is EditFormMessage.Edit) {
            updateState(message.editFormState)
        } else if (message == EditFormMessage.Cancel) {
            // The success is tracked before Cancel is posted, and nothing is tracked when
            // navigator is null.
            navigator?.trackWithBundle(AnalyticsEvent.USER_EDIT_SUCCESS, null)
            uiState.l(EditFormMessage.Cancel)
        }
    }

    /**
     * setValue must be called on the main thread, which is why each Rx chain here observes on
     * AndroidSchedulers.mainThread before posting through this.
     */
    private fun <T> MutableLiveData<T>.l(value: T) = setValue(value)

    fun updateState(setupLayout: EditFormState) {
        // Replaces the whole form state, including every field error, rather than merging into the
        // current one.
        this.state = setupLayout
        uiState.l(EditFormMessage.Edit(setupLayout))
    }

    /**
     * Each name and the mobile number are stored only when valid and are empty otherwise, so
     * non-empty here means valid. Email is checked the same way.
     */
    fun isFormValid(): Boolean {
        return firstName.isNotEmpty() &&
                lastName.isNotEmpty() &&
                email.isNotEmpty() &&
                mobile.isNotEmpty() &&
                gender != null && dateOfBirth != null
    }
}
