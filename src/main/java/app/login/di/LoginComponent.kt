package app.login.di

import androidx.lifecycle.ViewModelStoreOwner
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
 * Hands out the login feature's view models, each built for the given ViewModelStoreOwner. The return type
 * decides what is built, not the method name. For example, getPinViewModel yields
 * app.login.model2.LoginViewModel, while getEmailViewModel yields app.login.state.LoginViewModel.
 */
interface LoginComponent : SdkLibraryApi {
    fun getPinViewModel(activity: ViewModelStoreOwner): app.login.model2.LoginViewModel

    fun getOtpViewModel(activity: ViewModelStoreOwner): AuthPresenter

    fun getRegistrationViewModel(activity: ViewModelStoreOwner): RegistrationViewModel

    fun getSocialLoginViewModel(activity: ViewModelStoreOwner): SeldenixViewModel

    fun getUserViewModel(activity: ViewModelStoreOwner): TermsUpdateView

    /** The terms screen's name for getUserViewModel. */
    fun getTermsUpdatedViewModel(activity: ViewModelStoreOwner): TermsUpdateView = getUserViewModel(activity)

    fun getTwoFactorViewModel(activity: ViewModelStoreOwner): PreferencesViewModel
    fun getPasswordResetViewModel(activity: ViewModelStoreOwner): AuthController

    fun getConsentViewModel(activity: ViewModelStoreOwner): ParentalControlViewModel

    fun getEmailViewModel(activity: ViewModelStoreOwner): app.login.state.LoginViewModel

    /** The edit-user form. */
    fun getOnboardingViewModel(activity: ViewModelStoreOwner): profile.viewmodel.ProfileViewModel

    fun getPhoneLoginViewModel(activity: ViewModelStoreOwner): ForgotPasswordViewModel

    fun getDeviceLinkViewModel(activity: ViewModelStoreOwner): WelcomeViewModel

    fun getParentalControlViewModel(activity: ViewModelStoreOwner): AuthUiPresenter

    fun getPortalLoginViewModel(activity: ViewModelStoreOwner): PortalLoginViewModel

    /** PIN select's view model, its own class in the store, apart from the phone verification's. */
    fun createPinSelectViewModel(activity: ViewModelStoreOwner): app.phoneverification.viewmodel.PhoneVerificationViewModel
    /**
     * This is the only accessor with an extra argument, the PasswordEditStrings passed alongside
     * the ViewModelStoreOwner (null keeps the view model's own).
     */
    fun getProfileViewModel(activity: ViewModelStoreOwner, context: PasswordEditState.PasswordEditStrings?): PasswordEditState

    /** The purchase screen's view model. */
    fun getSubscriptionViewModel(activity: ViewModelStoreOwner): app.seldenix.PaymentViewModel

    /** The welcome screen's name for getDeviceLinkViewModel. */
    fun welcomeViewModel(activity: ViewModelStoreOwner): WelcomeViewModel = getDeviceLinkViewModel(activity)
}
