package app.login.di

import androidx.lifecycle.ViewModelStoreOwner as w0_2
import app.library.SdkLibraryApi
import app.auth3.ForgotPasswordViewModel
import app.auth2.AuthController
import viewmodel.ParentalControlViewModel
import welcome.WelcomeViewModel
import app.registration.model.RegistrationViewModel
import authui.base.AuthUiPresenter
import no.tv2.android.lib.auth.presentation.login.portal.PortalLoginViewModel

/**
 * Hands out the login feature's view models, each built for the given w0_2. The return type
 * decides what is built, not the method name. For example, getPinViewModel yields
 * app.login.model2.LoginViewModel, while getEmailViewModel yields app.login.state.LoginViewModel.
 */
interface LoginComponent : SdkLibraryApi {
    fun getRegistrationViewModel(activity: w0_2): RegistrationViewModel

    fun getPasswordResetViewModel(activity: w0_2): AuthController

    fun getConsentViewModel(activity: w0_2): ParentalControlViewModel

    fun getEmailViewModel(activity: w0_2): app.login.state.LoginViewModel

    fun getPhoneLoginViewModel(activity: w0_2): ForgotPasswordViewModel

    fun getDeviceLinkViewModel(activity: w0_2): WelcomeViewModel

    fun getParentalControlViewModel(activity: w0_2): AuthUiPresenter

    fun getPortalLoginViewModel(activity: w0_2): PortalLoginViewModel

    /** The welcome screen's name for getDeviceLinkViewModel. */
    fun welcomeViewModel(activity: w0_2): WelcomeViewModel = getDeviceLinkViewModel(activity)
}
