/*
 * Keeps a login form's e-mail and password, checks each as it is entered, and publishes form,
 * loading, success, error and forgot-password states through one LiveData. tryLogout checks the
 * e-mail and tryLogin the password, and each stores its value only when valid, so isFormValid
 * turns true only after both have passed. stop() then sends the stored pair to authApi and maps
 * the reply. Every change writes state.value, so these calls belong on the main thread.
 */
package login2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.auth2.AuthController
import dk.tallazo.android.stormgeo.R
import com.google.android.gms.auth.api.credentials.CredentialsClient as FeedbackParams
import app.user.state.ErrorState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import no.tv2.android.lib.data.sumo.user.model.UserFieldName
import loginstate.ConsentState
import loginstate.FormState
import rxutil.addItem
import strings.StringProvider
import app.util.Validators

class LoginViewModel(
    private val stringProvider: StringProvider,
    private val authApi: UserService2,
    private val navigator: AnalyticsTracker?,
    private val validator: Validators
) : AuthController() {


    private var email = ""

    private var password = ""

    /**
     * Current form; each update copies it, so fields not named keep their earlier errors and
     * validity.
     */
    private var formState: FormState = FormState()

    private var listener: FeedbackParams? = null

    /**
     * Starts as the empty form so an observer sees the form before any input.
     */
    internal val state = MutableLiveData<ConsentState>().apply {
        this.value = ConsentState.Form(formState)
    }

    override fun getAuthState(): LiveData<ConsentState> {
        return this.state
    }

    override fun setCallback(callback: FeedbackParams) {
        this.listener = callback
    }

    override fun start() {
        postSuccess()
    }

    /**
     * Loading is published first. The reply is observed on the main thread, where state.value may
     * be set: an ErrorState.Error goes to showErrors, any other reply posts success, and a thrown
     * error becomes an Error state.
     */
    override fun stop() {
        this.state.value = ConsentState.Loading
        this.disposables.addItem(
            this.authApi.loginWithUsername(email, password)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable -> this.disposables.add(disposable) }
                .subscribe(
                    { response -> if (response is ErrorState.Error) showErrors(response) else this.postSuccess() },
                    { throwable -> this.state.value = ConsentState.Error(throwable) }
                )
        )
    }

    override fun tryLogin(password: String, passwordTouched: Boolean, confirmPasswordTouched: Boolean): Boolean {
        val isPasswordBlank = validator.isBlank(password)

        // Lazy, so the message is looked up only when the password is blank.
        val passwordError by lazy {
                stringProvider.getString(R.string.error_login_password_missing)
        }

        // Blank is checked before length: "abc" is not blank but 3 < 5, so the error is the
        // invalid message formatted with 5; "abcde" gives an empty error.
        val error = when {
            isPasswordBlank -> passwordError
            password.length < 5 -> stringProvider.getString(
                    R.string.error_login_password_invalid, 5)
            else -> ""
        }
        val isValidForm = error.isEmpty()

        // Cleared when invalid, and assigned before isFormValid below so the check sees this
        // value.
        this.password = if(isValidForm) password else ""

        formState = formState.copy(
            passwordError = when (passwordTouched || confirmPasswordTouched) {
                true -> error
                false -> ""
            },
            isValid = isFormValid(),
            error = ""
        )

        state.value = ConsentState.Form(formState)

        return isValidForm
    }

    /**
     * Applies the same checks as tryLogin to the e-mail: blank or shorter than 5 characters fails,
     * and the value is kept only when valid.
     */
    override fun tryLogout(email: String, emailTouched: Boolean, passwordTouched: Boolean): Boolean {
        val isEmailBlank = validator.isBlank(email)

        val emailError by lazy {
                stringProvider.getString(R.string.error_login_password_missing)
        }

        val error = when {
            isEmailBlank -> emailError
            email.length < 5 -> stringProvider.getString(
                    R.string.error_login_password_invalid, 5)
            else -> ""
        }
        val isValidForm = error.isEmpty()

        this.email = if(isValidForm) email else ""

        formState = formState.copy(
            emailError = when (emailTouched || passwordTouched) {
                true -> error
                false -> ""
            },
            isValid = isFormValid(),
            error = ""
        )

        state.value = ConsentState.Form(formState)

        return isValidForm
    }

    /** The old password's page of the form goes back to the start (forgot password). */
    override fun forgotPassword() {
        this.state.value = ConsentState.ForgotPassword
    }

    /**
     * A refused change: the service's old- and new-password details show at their fields, any
     * other refusal as the form's general error.
     */
    private fun showErrors(response: ErrorState.Error) {
        // Joins the descriptions of one field's details with ", ", a null description counting as
        // empty; no match gives an empty string.
        fun message(field: UserFieldName, details: List<no.tv2.android.lib.data.sumo.user.model.UserDataErrorDetails>) =
            details.filter { it.fieldName == field }.joinToString(", ") { it.description.orEmpty() }
        val oldError = message(UserFieldName.OLDPASSWORD, response.playErrors)
        val newError = message(UserFieldName.NEWPASSWORD, response.myGameErrors)
        // The general error is used only when neither field has a detail, falling back to the
        // edit-password failure string when the service's general description is null.
        updateFormState(formState.copy(
            emailError = oldError,
            passwordError = newError,
            error = if (oldError.isEmpty() && newError.isEmpty())
                response.general.description ?: stringProvider.getString(R.string.error_edit_password_failed) else ""
        ))
    }

    fun postSuccess() {
        this.state.value = ConsentState.Success
    }

    fun isFormValid(): Boolean {
        return !this.email.isEmpty() && !this.password.isEmpty()
    }

    fun updateFormState(state: FormState) {
        this.formState = state
        this.state.value = ConsentState.Form(state)
    }
}
