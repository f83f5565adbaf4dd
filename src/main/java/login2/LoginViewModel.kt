package login2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsTracker
import app.analytics3.UserService2
import app.auth2.AuthController
import dk.tallazo.android.stormgeo.R
import feedback.FeedbackParams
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

    private var formState: FormState = FormState()

    private var listener: FeedbackParams? = null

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

    override fun stop() {
        this.state.value = ConsentState.Loading
        this.disposables.addItem(
            this.authApi.loginWithUsername(email, password)
                .h(mm.a_2.a())
                .g { disposable -> this.disposables.save(disposable) }
                .subscribe(
                    { response -> this.postSuccess() },
                    { throwable -> this.state.value = ConsentState.Error(throwable) }
                )
        )
    }

    override fun tryLogin(password: String, passwordTouched: Boolean, confirmPasswordTouched: Boolean): Boolean {
        val isPasswordBlank = validator.isBlank(password)

        val passwordError by lazy {
                stringProvider.getString(R.string.error_login_password_missing)
        }

        val error = when {
            isPasswordBlank -> passwordError
            password.length < 5 -> stringProvider.getString(
                    R.string.error_login_password_invalid, 5)
            else -> ""
        }
        val isValidForm = error.isEmpty()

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
