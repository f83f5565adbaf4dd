/*
 * Declares a session view model whose subclasses run a portal login from an Android Context and
 * report its progress as a Flow of LoginState; login only forwards to that method. The nested
 * objects and WrappedException describe failures a subclass can emit or throw.
 */
package no.tv2.android.lib.auth.presentation.login.portal

import android.content.Context
import app.analytics3.SessionViewModel
import kotlinx.coroutines.flow.Flow as StatusFlow
import app.login.state2.LoginState

abstract class PortalLoginViewModel : SessionViewModel() {

    abstract fun loginWithPortal(context: Context): StatusFlow<LoginState>

    /** AuthUiApi's name for loginWithPortal. */
    fun login(context: Context) = loginWithPortal(context)

    object Auth0NotInstalled : IllegalStateException("Auth0ExtensionLibrary is not installed.")

    class WrappedException(cause: Throwable) : Throwable(cause)

    object AuthorizationUnsuccessful : IllegalStateException("Authorization unsuccessful")

    object ProfileNotAvailable : IllegalStateException("Profile information not available")

}
