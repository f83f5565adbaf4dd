package app.login.di

import androidx.lifecycle.w0_2
import app.library.SdkLibraryApi
import app.auth2.AuthController
import app.auth3.ForgotPasswordViewModel
import app.login.state.LoginViewModel
import app.otp.AuthPresenter
import passwordedit.PasswordEditState
import app.presentation.SeldenixViewModel
import profile.viewmodel.ProfileViewModel
import app.terms.TermsUpdateView
import app.seldenix.PaymentViewModel
import welcome.WelcomeViewModel
import app.registration.model.RegistrationViewModel
import app.phoneverification.viewmodel.PhoneVerificationViewModel
import preferences.PreferencesViewModel
import viewmodel.ParentalControlViewModel
import authui.base.AuthUiPresenter
import no.tv2.android.lib.auth.presentation.login.portal.PortalLoginViewModel

/**
 * Hands out the login feature's view models, each built for the given w0_2. The return type
 * decides what is built, not the method name. For example, getPinViewModel yields
 * app.login.model2.LoginViewModel, while getEmailViewModel yields app.login.state.LoginViewModel.
 */
interface LoginComponent : SdkLibraryApi {
    fun getUserViewModel(activity: w0_2): TermsUpdateView

    fun getPinViewModel(activity: w0_2): app.login.model2.LoginViewModel

    fun getOtpViewModel(activity: w0_2): AuthPresenter

    fun getRegistrationViewModel(activity: w0_2): RegistrationViewModel

    fun getPasswordResetViewModel(activity: w0_2): AuthController

    fun getConsentViewModel(activity: w0_2): ParentalControlViewModel

    fun getEmailViewModel(activity: w0_2): LoginViewModel

    fun getSocialLoginViewModel(activity: w0_2): SeldenixViewModel

    fun getTwoFactorViewModel(activity: w0_2): PreferencesViewModel

    fun getPhoneLoginViewModel(activity: w0_2): ForgotPasswordViewModel

    fun getDeviceLinkViewModel(activity: w0_2): WelcomeViewModel

    fun getSessionViewModel(activity: w0_2): PhoneVerificationViewModel

    /**
     * This is the only accessor with an extra argument, the PasswordEditStrings passed alongside
     * the w0_2.
     */
    fun getProfileViewModel(activity: w0_2, context: PasswordEditState.PasswordEditStrings): PasswordEditState

    fun getSubscriptionViewModel(activity: w0_2): PaymentViewModel

    fun getOnboardingViewModel(activity: w0_2): ProfileViewModel

    fun getParentalControlViewModel(activity: w0_2): AuthUiPresenter

    fun getPortalLoginViewModel(activity: w0_2): PortalLoginViewModel
}
