/*
 * Implements LoginComponent by handing out view models from Android's ViewModelProvider, all built
 * through one injected factory. Each method makes a provider on the given store owner and asks it
 * for a class. The owner's store returns the instance it already holds under that class's key, and
 * the injected factory creates one only when none exists. So repeated calls with the same owner
 * and class share one view model, while different owners get separate ones.
 */
package app.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.auth3.ForgotPasswordViewModel
import app.auth2.AuthController
import app.login.di.LoginComponent
import app.registration.model.RegistrationViewModel
import app.presentation.SeldenixViewModel
import preferences.PreferencesViewModel
import app.terms.TermsUpdateView
import authui.base.AuthUiPresenter
import no.tv2.android.lib.auth.presentation.login.portal.PortalLoginViewModel
import welcome.WelcomeViewModel
import app.login.model2.LoginViewModel as PinViewModel
import app.otp.AuthPresenter
import passwordedit.PasswordEditState

class ViewModelFactory(
    private val factory: viewmodel.factory.ViewModelFactory
) : LoginComponent {
    override fun getPinViewModel(viewModelStoreOwner: ViewModelStoreOwner): PinViewModel {
        return ViewModelProvider(viewModelStoreOwner, factory).get(PinViewModel::class.java)
    }

    override fun getSubscriptionViewModel(owner: ViewModelStoreOwner): app.seldenix.PaymentViewModel =
        ViewModelProvider(owner, factory)[app.seldenix.PaymentViewModel::class.java]

    override fun getOtpViewModel(viewModelStoreOwner: ViewModelStoreOwner): AuthPresenter {
        return ViewModelProvider(viewModelStoreOwner, factory).get(AuthPresenter::class.java)
    }

    override fun createPinSelectViewModel(owner: ViewModelStoreOwner): app.phoneverification.viewmodel.PhoneVerificationViewModel =
        ViewModelProvider(owner, factory)[app.auth6.AuthPinViewModel::class.java]

    override fun getProfileViewModel(storeOwner: ViewModelStoreOwner, args: PasswordEditState.PasswordEditStrings?): PasswordEditState {
        // apply also runs on a retained instance. Non-null args therefore replace its strings on
        // every call, while null leaves whatever strings it already holds.
        return ViewModelProvider(storeOwner, factory).get(PasswordEditState::class.java).apply {
                if (args != null) setStrings(args)
            }
    }

    override fun getRegistrationViewModel(viewModelStoreOwner: ViewModelStoreOwner): RegistrationViewModel {
        return ViewModelProvider(viewModelStoreOwner, factory).get(RegistrationViewModel::class.java)
    }

    override fun getSocialLoginViewModel(viewModelStoreOwner: ViewModelStoreOwner): SeldenixViewModel {
        return ViewModelProvider(viewModelStoreOwner, factory).get(SeldenixViewModel::class.java)
    }

    override fun getUserViewModel(viewModelStoreOwner: ViewModelStoreOwner): TermsUpdateView {
        return ViewModelProvider(viewModelStoreOwner, factory).get(TermsUpdateView::class.java)
    }

    override fun getTwoFactorViewModel(viewModelStoreOwner: ViewModelStoreOwner): PreferencesViewModel {
        return ViewModelProvider(viewModelStoreOwner, factory).get(PreferencesViewModel::class.java)
    }

    // The edit screens' view models.
    override fun getPasswordResetViewModel(viewModelStoreOwner: ViewModelStoreOwner): AuthController {
        return ViewModelProvider(viewModelStoreOwner, factory).get(AuthController::class.java)
    }

    override fun getConsentViewModel(viewModelStoreOwner: ViewModelStoreOwner): viewmodel.ParentalControlViewModel {
        return ViewModelProvider(viewModelStoreOwner, factory).get(viewmodel.ParentalControlViewModel::class.java)
    }

    /**
     * app.login.state.LoginViewModel is a different class from the aliased PinViewModel, so the
     * two get separate store entries even when they share one owner.
     */
    override fun getEmailViewModel(viewModelStoreOwner: ViewModelStoreOwner): app.login.state.LoginViewModel {
        return ViewModelProvider(viewModelStoreOwner, factory).get(app.login.state.LoginViewModel::class.java)
    }

    // The edit-user form.
    override fun getOnboardingViewModel(viewModelStoreOwner: ViewModelStoreOwner): profile.viewmodel.ProfileViewModel {
        return ViewModelProvider(viewModelStoreOwner, factory).get(profile.viewmodel.ProfileViewModel::class.java)
    }

    override fun getPhoneLoginViewModel(viewModelStoreOwner: ViewModelStoreOwner): ForgotPasswordViewModel {
        return ViewModelProvider(viewModelStoreOwner, factory).get(ForgotPasswordViewModel::class.java)
    }

    override fun getDeviceLinkViewModel(viewModelStoreOwner: ViewModelStoreOwner): WelcomeViewModel {
        return ViewModelProvider(viewModelStoreOwner, factory).get(WelcomeViewModel::class.java)
    }

    override fun getParentalControlViewModel(viewModelStoreOwner: ViewModelStoreOwner): AuthUiPresenter {
        return ViewModelProvider(viewModelStoreOwner, factory).get(AuthUiPresenter::class.java)
    }

    override fun getPortalLoginViewModel(storeOwner: ViewModelStoreOwner): PortalLoginViewModel {
        // Follows the same path as the methods above: a second call with the same owner returns
        // the first PortalLoginViewModel.
        return ViewModelProvider(storeOwner, factory)[PortalLoginViewModel::class.java]
    }
}
