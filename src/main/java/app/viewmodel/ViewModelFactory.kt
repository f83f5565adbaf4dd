package app.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.auth3.ForgotPasswordViewModel
import app.auth2.AuthController
import app.login.di.LoginComponent
import app.registration.model.RegistrationViewModel
import authui.base.AuthUiPresenter
import no.tv2.android.lib.auth.presentation.login.portal.PortalLoginViewModel
import welcome.WelcomeViewModel

/**
 * Adapts the shared view model factory to LoginComponent. Each getter returns the instance the
 * owner's store already holds for the requested class, and calls factory only the first time.
 */
class ViewModelFactory(
    private val factory: viewmodel.factory.ViewModelFactory
) : LoginComponent {
    override fun getRegistrationViewModel(viewModelStoreOwner: ViewModelStoreOwner): RegistrationViewModel {
        return ViewModelProvider(viewModelStoreOwner, factory).get(RegistrationViewModel::class.java)
    }

    // Issue 25: the edit screens' view models.
    override fun getPasswordResetViewModel(viewModelStoreOwner: ViewModelStoreOwner): AuthController {
        return ViewModelProvider(viewModelStoreOwner, factory).get(AuthController::class.java)
    }

    override fun getConsentViewModel(viewModelStoreOwner: ViewModelStoreOwner): viewmodel.ParentalControlViewModel {
        return ViewModelProvider(viewModelStoreOwner, factory).get(viewmodel.ParentalControlViewModel::class.java)
    }

    override fun getEmailViewModel(viewModelStoreOwner: ViewModelStoreOwner): app.login.state.LoginViewModel {
        return ViewModelProvider(viewModelStoreOwner, factory).get(app.login.state.LoginViewModel::class.java)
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
        // Indexing the provider does the same lookup as get.
        return ViewModelProvider(storeOwner, factory)[PortalLoginViewModel::class.java]
    }
}
