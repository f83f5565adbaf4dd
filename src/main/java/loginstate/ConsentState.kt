package loginstate

import com.google.android.gms.common.api.ResolvableApiException

/**
 * The password-change form's states (login2.LoginViewModel, shown by PasswordEditFragment): the
 * form with its errors, the request under way, done, failed, a Play services resolution to
 * launch, and the way to the forgotten-password screen.
 */
sealed class ConsentState {
    data class Form(val formState: FormState) : ConsentState()
    object Loading : ConsentState()
    object Success : ConsentState()
    data class Error(val throwable: Throwable) : ConsentState()
    data class ResolutionRequired(val exception: ResolvableApiException) : ConsentState()
    object ForgotPassword : ConsentState()
}
