package app.auth4

import android.content.Context
import android.net.Uri
import android.util.Log
import app.auth.config.Auth0Config
import app.auth.credentials.AuthContext
import com.auth0.android.Auth0Exception
import v7.AuthenticationException
import v7.AuthenticationActivity
import java.util.Locale

/**
 * Launches the logout flow for the user.
 *
 * This class is responsible for starting the logout process by launching the [AuthenticationActivity]
 * with the appropriate logout URL. It uses the Auth0 SDK to build the logout request and handles
 * the success and failure callbacks.
 *
 * @param config The Auth0 configuration.
 * @param account The Auth0 account to log out from.
 * @param credentials The [AuthContext] component that handles the storage of the credentials.
 * @param clientInfoSource A provider for the encoded web view client info.
 */
internal class PortalLogoutLauncher(
    val config: Auth0Config,
    val account: r7.a_2,
    val credentials: AuthContext,
    val clientInfoSource: javax.inject.Provider<WebViewClientInfoHolder>
) {

    /**
     * Launches the logout flow for the user.
     *
     * This function starts the [AuthenticationActivity] with the appropriate logout URL, which will
     * clear the user's session and log them out of the application.
     *
     * @param context The context to use to start the activity.
     */
    fun launchLogout(context: Context) {
        val browserPicker = v7.c_2(null, null)
        val options = v7.g_2(false, 0, browserPicker, null)
        val scheme = config.deeplinkScheme
        // Android matches intent filter schemes in lowercase, so a mixed-case scheme only gets a
        // warning; the original scheme is still used below.
        val lowercaseScheme = scheme.lowercase(Locale.ROOT)
        if (scheme != lowercaseScheme) {
            Log.w(
                v7.q_2.b,
                "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase."
            )
        }
        val callback = LogoutCallback()
        // Cleared before the browser check, so the browser-unavailable path leaves it null; only
        // the else branch assigns it.
        v7.q_2.c = null
        if (options.a(context.packageManager) == null) {
            val error = AuthenticationException(
                "An error occurred when trying to authenticate with the server.",
                null as Auth0Exception?
            )
            error.a = "a0.browser_not_available"
            error.c = "No compatible Browser application is installed."
            // No activity is started on this path; the error goes straight to LogoutCallback,
            // which just logs it.
            callback.b(error)
        } else {
            // Throws NullPointerException if no return URL can be built.
            val returnToUrl = v7.d_2.a(scheme, context.applicationContext.packageName, account.b())!!
            val logoutManager = v7.j_2(account, callback, returnToUrl, options, false)
            v7.q_2.c = logoutManager
            val parameters = logoutManager.e
            // Both entries are put before the loop below, so they end up in the URI query.
            parameters["auth0Client"] = logoutManager.c.c.b
            parameters["client_id"] = logoutManager.c.a
            // Throws NullPointerException if the account has no domain URL.
            val domainUrl = logoutManager.c.b!!
            val urlBuilder = domainUrl.f()
            urlBuilder.a("v2")
            urlBuilder.a("logout")
            val uriBuilder = Uri.parse(urlBuilder.d().j).buildUpon()
            for ((key, value) in logoutManager.e) {
                // Uri.Builder encodes each key and value, so values need no escaping beforehand.
                uriBuilder.appendQueryParameter(key, value)
            }
            val uri = uriBuilder.build()
            Log.d("j", "Using the following Logout URI: " + uri)
            AuthenticationActivity.a(context, uri, logoutManager.f)
        }
    }

    private class LogoutCallback : u7.a_2<Void?, AuthenticationException> {
        /**
         * Success is only logged; no state is changed here.
         */
        override fun a(result: Void?) {
            timber.log.Timber.d("Portal logout was successful.")
        }

        override fun b(error: AuthenticationException) {
            timber.log.Timber.e(error)
        }
    }
}
