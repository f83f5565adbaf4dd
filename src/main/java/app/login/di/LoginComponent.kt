package app.login.di

import androidx.lifecycle.ViewModelStoreOwner as w0_2
import app.library.SdkLibraryApi
import app.auth3.ForgotPasswordViewModel
import app.otp.AuthPresenter
import app.auth2.AuthController
import viewmodel.ParentalControlViewModel
import welcome.WelcomeViewModel
import passwordedit.PasswordEditState
import app.registration.model.RegistrationViewModel
import app.presentation.SeldenixViewModel
import preferences.PreferencesViewModel
import app.terms.TermsUpdateView
import authui.base.AuthUiPresenter
import no.tv2.android.lib.auth.presentation.login.portal.PortalLoginViewModel

/**
 * Hands out the login feature's view models, each built for the given w0_2. The return type
 * decides what is built, not the method name. For example, getPinViewModel yields
 * app.login.model2.LoginViewModel, while getEmailViewModel yields app.login.state.LoginViewModel.
 */
interface LoginComponent : SdkLibraryApi {
    fun getPinViewModel(activity: w0_2): app.login.model2.LoginViewModel

    fun getOtpViewModel(activity: w0_2): AuthPresenter

    fun getRegistrationViewModel(activity: w0_2): RegistrationViewModel

    fun getSocialLoginViewModel(activity: w0_2): SeldenixViewModel

    fun getUserViewModel(activity: w0_2): TermsUpdateView

    /** The terms screen's name for getUserViewModel. */
    fun getTermsUpdatedViewModel(activity: w0_2): TermsUpdateView = getUserViewModel(activity)

    fun getTwoFactorViewModel(activity: w0_2): PreferencesViewModel
    fun getPasswordResetViewModel(activity: w0_2): AuthController

    fun getConsentViewModel(activity: w0_2): ParentalControlViewModel

    fun getEmailViewModel(activity: w0_2): app.login.state.LoginViewModel

    /** Issue 25 (A7): the edit-user form. */
    fun getOnboardingViewModel(activity: w0_2): profile.viewmodel.ProfileViewModel

    fun getPhoneLoginViewModel(activity: w0_2): ForgotPasswordViewModel

    fun getDeviceLinkViewModel(activity: w0_2): WelcomeViewModel

    fun getParentalControlViewModel(activity: w0_2): AuthUiPresenter

    fun getPortalLoginViewModel(activity: w0_2): PortalLoginViewModel

    /** PIN select's view model (issue 26, A12), its own class in the store, apart from the phone verification's. */
    fun createPinSelectViewModel(activity: w0_2): app.phoneverification.viewmodel.PhoneVerificationViewModel
    /**
     * This is the only accessor with an extra argument, the PasswordEditStrings passed alongside
     * the w0_2 (null keeps the view model's own).
     */
    fun getProfileViewModel(activity: w0_2, context: PasswordEditState.PasswordEditStrings?): PasswordEditState

    /** The purchase screen's view model (issue 27, A15). */
    fun getSubscriptionViewModel(activity: w0_2): app.seldenix.PaymentViewModel

    /** The welcome screen's name for getDeviceLinkViewModel. */
    fun welcomeViewModel(activity: w0_2): WelcomeViewModel = getDeviceLinkViewModel(activity)
}
