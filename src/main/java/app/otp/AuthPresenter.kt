package app.otp

import app.analytics3.SessionViewModel

/**
 * The parental settings screen's view model (LoginComponent.getOtpViewModel; auth4.AuthViewModel
 * is the one the build has). The first commit names it as app.otp, app.auth, app.presenter and
 * authpresentation.AuthPresenter; its members are the two its implementation overrides.
 */
abstract class AuthPresenter : SessionViewModel() {
    abstract fun setRefreshing(isRefreshing: Boolean)

    abstract fun setLoading(isLoading: Boolean)
}
